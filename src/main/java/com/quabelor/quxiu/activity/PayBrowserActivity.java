/*
 * Loads a payment web page from the html_url extra in a ProgressWebView, with a PayBrowserClient
 * that is given this activity and so can reach its public order fields and status. Pressing back
 * always leaves for PayStatusActivity, handing on status, order number, date, pay type and the
 * isTwice flag, and finishes this page.
 */
package com.quabelor.quxiu.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ZoomButtonsController;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.custom.ProgressWebView;
import com.quabelor.quxiu.custom.TitleBar;

import java.lang.reflect.Method;

import unnamed.PayBrowserClient;

public class PayBrowserActivity extends BaseFragmentActivity {

	private TitleBar titlebar;

	private ProgressWebView webView;

	private String openUrl;

	public String date;
	public String order_sn;

	public int payType;

	/**
	 * Not set in this class; PayStatusActivity receives whatever value it holds on back, false by
	 * default.
	 */
	public boolean status;

	public boolean isTwice;

	private final String result = "exCashier.htm";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_browser);
		beforeInit();
		initView();
		initData();
	}

	private void beforeInit() {
		order_sn = getIntent().getStringExtra("order_sn");
		date = getIntent().getStringExtra("date");
		// payType falls back to 20 when the extra is absent.
		payType = getIntent().getIntExtra("payType", 20);
	}

	private void initView() {
		isTwice = getIntent().getBooleanExtra("isTwice", false);
		titlebar = (TitleBar) findViewById(R.id.titlebar);

		webView = (ProgressWebView) findViewById(R.id.webView1);
	}

	/**
	 * Pre-Honeycomb path: fetches the WebView's zoom controller by reflection; any failure, such
	 * as the method not existing, is caught and printed.
	 */
	private void getControlls() {
		ZoomButtonsController zbc;
		try {
			Method getZoomButtonsController = Class.forName("android.webkit.WebView").getMethod("getZoomButtonsController");// 依据此名称获取这个方法对象
			zbc = (ZoomButtonsController) getZoomButtonsController.invoke(webView);// 反调该方法
			boolean autoDismissed = zbc.isAutoDismissed();// 获取该返回值
			String result = String.valueOf(autoDismissed);
		} catch (Exception e) {
			// 执行此。在地方异常。源于不支持
			e.printStackTrace();
		}

	}

	private void initData() {
		String htmlUrl = getIntent().getStringExtra("html_url");
		webView.getSettings().setJavaScriptEnabled(true);// 设置浏览器可以执行javascript文件
		webView.getSettings().setUseWideViewPort(true);// 设置浏览器内容自动换行。上下为1:1，整个网页会占据一整个手机屏幕的大小。
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setBuiltInZoomControls(true);// 设置浏览器可缩放，但出现滚动条
		webView.getSettings().setSupportZoom(true);// 设置浏览器可缩放，但出现滚动条

		// From Honeycomb on, built-in zoom stays on for pinch gestures while the on-screen zoom
		// buttons are hidden.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setDisplayZoomControls(false);
		} else {
			getControlls();
		}

		// The client is set before loadUrl so it also handles the first page load.
		webView.setWebViewClient(new PayBrowserClient(PayBrowserActivity.this));
		openUrl = htmlUrl;
		webView.loadUrl(openUrl);
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never returns to the previous screen: the status page is always started and this
		// page finished.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(PayBrowserActivity.this, PayStatusActivity.class);
			intent.putExtra("status", status);
			intent.putExtra("order_sn", order_sn);
			intent.putExtra("date", date);
			intent.putExtra("payType", payType);
			intent.putExtra("isTwice", isTwice);
			startActivity(intent);
			PayBrowserActivity.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
