/*
 * Hosts a pull-to-refresh WebView that loads the category page through a dispatch URL, with the
 * device id added to the user agent. Pulling to refresh deletes the WebView's cache databases and
 * folders before reloading. The title bar's right button starts a DiscoverPageLoadThread, and page
 * events go to a DiscoverWebViewClient; both, like the share message handler, are given this
 * fragment and can reach its public titlebar, shareInfo, document and mHandler fields.
 */
package com.quabelor.quxiu.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ZoomButtonsController;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.custom.TitleBar;
import com.quabelor.uikit.component.refresh.PullToRefreshBase;
import com.quabelor.uikit.component.refresh.PullToRefreshWebView;

import java.io.File;
import java.lang.reflect.Method;

import org.jsoup.nodes.Document;

import unnamed.ApiConfig;
import unnamed.DiscoverPageLoadThread;
import unnamed.DiscoverWebViewClient;
import unnamed.ShareContent;
import unnamed.DiscoverShareMessageHandler;

public class DiscoverFragment extends BaseFragment implements TitleBar.OnRightClickListener, PullToRefreshBase.OnRefreshListener<WebView> {

    public static String TAG = DiscoverFragment.class.getName();

    private PullToRefreshWebView pullRefreshWebView;
    private WebView webView;
    private WebViewClient mClient;

    public TitleBar titlebar;

    /**
     * Added to the app's files directory to form the cache path that refresh both assigns and
     * deletes.
     */
    private final static String DISCOVER_CACAHE_DIRNAME = "/webcache/discover";

    /**
     * pageload complete
     **/
    private final static int HTMLLOADOK = 0x223;

    public ShareContent shareInfo = new ShareContent(); //分享基本信息对象
    public Document document = null;  //jsoup html解析对象
    public Handler mHandler;

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated root is kept because initView looks up its children through it.
        view = inflater.inflate(R.layout.fragment_discover, null);

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        showLoading(true);
        initView();
    }

    private void initView() {

        titlebar = (TitleBar) view.findViewById(R.id.titlebar2);
        titlebar.hideLeft();
        titlebar.setTitle("全部分类");

        titlebar.setOnRightClickListener(this);

        pullRefreshWebView = (PullToRefreshWebView) view.findViewById(R.id.webview2);
        pullRefreshWebView.setOnRefreshListener(this);

        webView = pullRefreshWebView.getRefreshableView();

        mHandler = new DiscoverShareMessageHandler(this);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setBuiltInZoomControls(false);

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);

        //设置UA
        WebSettings webviewSettings = webView.getSettings();
        String oldUserAgent = webviewSettings.getUserAgentString();
        // The device id is added after the WebView's own user agent, which is kept as the prefix.
        oldUserAgent = oldUserAgent + " Mobileshop/" + BaseApplication.deviceId;
        webviewSettings.setUserAgentString(oldUserAgent);

        // The API 11 settings keep pinch zoom while hiding the on-screen buttons; older versions
        // hide them through getControlls.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
        } else {
            getControlls();
        }


        mClient = new DiscoverWebViewClient(this);
        webView.setWebViewClient(mClient);

        String url = "http://m.shop.example/categories.html";
        url = adjustDispatchURL(url);

        webView.loadUrl(url);

        webView.requestFocus();
    }

    /**
     * Calls getZoomButtonsController by reflection and hides its container; any exception is
     * printed and ignored, so the buttons may stay visible.
     */
    private void getControlls(){
        try {
            Class<?> webviewClass = Class.forName("android.webkit.WebView");
            Method method = webviewClass.getMethod("getZoomButtonsController");
            ZoomButtonsController zoomController = (ZoomButtonsController) method.invoke(webView);
            zoomController.getContainer().setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onRefresh(PullToRefreshBase<WebView> refreshView) {


        // The cache is wiped before the reload so that the page comes from the network.
        clearWebViewCache();
        webView.reload();
        // reload only starts loading, so the pull indicator is dismissed before the page has
        // loaded.
        pullRefreshWebView.onRefreshComplete();
    }

    public void clearWebViewCache() {

        // Cache mode goes back to LOAD_DEFAULT, and the database and app cache paths are set to
        // the folder that is deleted below.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        //WebView 缓存文件
        String appCachePath = getActivity().getFilesDir().getAbsolutePath() + DISCOVER_CACAHE_DIRNAME;

        webView.getSettings().setDatabasePath(appCachePath);
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAppCacheEnabled(true);

        try {

            // Removes the WebView's own cache databases from the app's database storage;
            // exceptions are printed and the cleanup goes on.
            getActivity().deleteDatabase("webview.db");
            getActivity().deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        File appCacheDir = new File(getActivity().getFilesDir().getAbsolutePath() + DISCOVER_CACAHE_DIRNAME);
        new StringBuilder("appCacheDir path=").append(appCacheDir.getAbsolutePath());

        File webviewCacheDir = new File(getActivity().getCacheDir().getAbsolutePath() + "/webviewCache");

        new StringBuilder("webviewCacheDir path=").append(webviewCacheDir.getAbsolutePath());
        //删除webview 缓存目录

        if (webviewCacheDir.exists()) {
            // Deletes the folder under the cache dir, then the app cache folder under files; each
            // is removed only if it exists.
            deleteFile(webviewCacheDir);
        }
        //删除webview 缓存 缓存目录
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
    }


    /**
     * Deletes depth first: the children of a directory are removed before the directory itself, so
     * the final delete finds it empty.
     */
    public void deleteFile(File file) {

        new StringBuilder("delete file path=").append(file.getAbsolutePath());

        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    this.deleteFile(files[i]);
                }
            }
            file.delete();
        } else {
            new StringBuilder("delete file no exists ").append(file.getAbsolutePath());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRightClick() {

        share();
    }

    private void share() {
        // The thread gets this fragment, so its results can reach the handler and share fields.
        DiscoverPageLoadThread thread = new DiscoverPageLoadThread(this);
        thread.start();
    }

    public void call(String num) {
        // num goes to Uri.parse unchanged, so the caller must pass a full URI; the dialer only
        // opens and does not place the call.
        Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse(num));
        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(phoneIntent);

    }

    /**
     * 转换url，将以.html结尾的url转为对应的dispatch url
     */
    protected String adjustDispatchURL(String url) {
        // Matches ".html" anywhere in the URL, not only at the end; other URLs are returned
        // unchanged.
        if (url.indexOf(".html") >= 0) {
            String[] arr = url.split("/");
            // The last path segment without ".html" becomes f: "categories.html" gives
            // f=categories.
            String f = arr[arr.length - 1].replace(".html", "");
            url = "http://m.shop.example/dispatch.php?f=" + f;
            // a shop server on this machine (ApiConfig.debug, shop.api) serves the shop's pages too
            if (ApiConfig.debug) url = url.replace("http://m.shop.example/", ApiConfig.testBaseUrl);
        }
        return url;
    }

}
