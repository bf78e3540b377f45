package com.quabelor.quxiu.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.custom.ProgressWebView;
import com.quabelor.quxiu.custom.TitleBar;

import org.jsoup.nodes.Document;

import unnamed.ApiConfig;
import unnamed.BrowserWebViewClient;
import unnamed.PageLoadThread;
import unnamed.ShareContent;
import unnamed.ShareMessageHandler;

/**
 * 网页: shows the page of the "url" extra under the "title" extra (or the page's own title).
 * Links to app pages go to Nav; with "alipay" the Alipay login result goes back to the caller.
 */
public class BrowserActivity extends BaseFragmentActivity implements TitleBar.OnRightClickListener {

	public TitleBar titlebar;
	public ProgressWebView webView;

	public String openUrl;
	public String mTitle;
	public boolean isAlipay;

	public ShareContent shareInfo = new ShareContent(); //分享基本信息对象
	public Document document = null;  //jsoup html解析对象
	public Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browser);
		openUrl = getIntent().getStringExtra("url");
		isAlipay = getIntent().getBooleanExtra("alipay", false);

		titlebar = (TitleBar) findViewById(R.id.titlebar);
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			titlebar.setTitle(title);
		}
		// sharing is offered once the page has loaded, for pages without a given title
		titlebar.hideRight();
		titlebar.setOnRightClickListener(this);

		mHandler = new ShareMessageHandler(this);

		webView = (ProgressWebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setWebViewClient(new BrowserWebViewClient(this));
		webView.loadUrl(pageUrl(openUrl));
	}

	/**
	 * With a shop server on this machine (ApiConfig.debug, shop.api) the shop's pages come from
	 * it too.
	 */
	private String pageUrl(String url) {
		return ApiConfig.debug ? url.replace("http://m.shop.example/", ApiConfig.testBaseUrl) : url;
	}

	@Override
	public void onRightClick() {
		// 分享: the share texts are read from the page
		new PageLoadThread(this, pageUrl(openUrl)).start();
	}

	public void call(String num) {
		Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(num));
		startActivity(phoneIntent);
	}

	/**
	 * 转换url，将以.html结尾的url转为对应的dispatch url
	 */
	public String adjustDispatchURL(String url) {
		if (url.indexOf(".html") >= 0) {
			String[] arr = url.split("/");
			String f = arr[arr.length - 1].replace(".html", "");
			url = pageUrl("http://m.shop.example/dispatch.php?f=" + f);
		}
		return url;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {

	}
}
