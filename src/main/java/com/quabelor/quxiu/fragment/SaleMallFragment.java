/*
 * Hosts one special-topic page that shows either a pull-to-refresh list or an embedded web page,
 * chosen by the "type" argument. onActivityCreated reads id, type and url, then sets up the views
 * and listeners. For type 2 it starts a list refresh; for type 3 it loads the url in the web view.
 * initData2 builds a timestamped, signed GET request and hands the response to
 * SaleMallRefreshCallback, and stopBothLoad ends the list's refresh and load-more states. Page
 * analytics start in onResume and end in onPause under the same "page_baby" key.
 */
package com.quabelor.quxiu.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ZoomButtonsController;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.adapter.NewSecondPageAdapter;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.custom.ProgressWebView;
import com.quabelor.quxiu.custom.XListView.XListView;
import com.quabelor.quxiu.model.IndexGroup;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiConfig;
import unnamed.HttpUtil;
import unnamed.NetworkUtil;
import unnamed.PageTracker;
import unnamed.RequestParams;
import unnamed.SaleMallListListener;
import unnamed.SaleMallLoadCallback;
import unnamed.SaleMallRefreshCallback;
import unnamed.SaleMallWebViewClient;
import unnamed.SignUtil;

public class SaleMallFragment extends BaseFragment {

    public static String TAG = SaleMallFragment.class.getName();

    public XListView listView;

    public NewSecondPageAdapter newSecondPageAdapter;
    public Activity context;

    private LinearLayout listPanel;
    /**
     * 当前专题的id
     */
    private String id;
    private ProgressWebView webView;
    private View contentView;
    /**
     * Display mode: 2 means list and 3 means web page. For 0, which is the value when no arguments
     * exist, and for any other value, no visibility is changed and the layout's defaults stay.
     */
    private int type;
    /**
     * Used only when type is 3, as the address loaded into the web view.
     */
    private String url;

    public List<IndexGroup> listData = new ArrayList<IndexGroup>();


    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_new_sale_mall, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        context = getActivity();
        PageTracker.trackPage(context, "page_baby");

        if (getArguments() != null) {
            id = getArguments().getString("id");
            //类型
            type = getArguments().getInt("type");
            //跳转连接
            url = getArguments().getString("url");
        }

        initView();
        initListener();

        //按类型显示列表或网页
        if(type == 2){
            // In list mode the panel and list are shown and the web view is removed from layout,
            // then the list is told to refresh.
            listPanel.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            listView.goRefresh();
        } else if(type == 3){
            // In web mode the list panel is hidden and the url argument is passed to loadUrl as it
            // is.
            listPanel.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
        }


    }

    /**
     * Runs only below Honeycomb, where setDisplayZoomControls does not exist. It looks up
     * getZoomButtonsController on WebView by reflection and invokes it on webView; any failure,
     * including the method not existing, is caught and printed rather than thrown.
     */
    private void getControlls()
    {
        try
        {
            Class webview = Class.forName("android.webkit.WebView");
            ZoomButtonsController controller = (ZoomButtonsController) webview.getMethod("getZoomButtonsController").invoke(webView);
            String.valueOf(controller.isAutoDismissed());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void initView(){
        contentView = getView().findViewById(R.id.vv);
        listPanel = (LinearLayout) getView().findViewById(R.id.aa);
         listView = (XListView)getView().findViewById(R.id.index_content_list);
        webView = (ProgressWebView) getView().findViewById(R.id.webView1);
        // JavaScript, DOM storage, database and file access are enabled, and pages are laid out to
        // the wide viewport and zoomed out to fit the screen.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // From Honeycomb on, pinch zoom stays enabled while the on-screen zoom buttons are hidden;
        // older versions take the reflection path instead.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
        } else {
            getControlls();
        }

        SaleMallWebViewClient wc = new SaleMallWebViewClient(this);
        webView.setWebViewClient(wc);
    }

    private void initListener(){
        listView.setXListViewListener(new SaleMallListListener(this));



        // The floating button is handled by this fragment's onClick.
        getView().findViewById(R.id.floating_button).setOnClickListener(this);
    }


    private void initData() {

        boolean isConnected = NetworkUtil.isConnected(context);
        if (isConnected) {

            String url = ApiConfig.wwwUrl + "?a=get_Special_Lists";
            RequestParams params = new RequestParams();
            params.put("id", id);
            params.put("ver", "1.0");
            params.put("app", "android");
            // Seconds, not milliseconds: for example 1700000000123 ms becomes "1700000000". The
            // signature is computed next, from the map that already holds id, ver, app and
            // timestamp.
            params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));

            // 生成签名
            params.put("api_sign", SignUtil.sign(params.params));

            // When the banner cache is non-empty, the list is filled from the application's banner
            // and index-group caches without any request. Otherwise a loading state is shown and
            // the server is asked.
            if(BaseApplication.bannerCache.size() !=0 && BaseApplication.bannerCache.size() != 0){
                newSecondPageAdapter = new NewSecondPageAdapter(context,
                        BaseApplication.bannerCache, BaseApplication.indexGroupCache, null, this);

                listView.setAdapter(newSecondPageAdapter);
            }else{
                showLoading(true);
                HttpUtil.send(HttpRequest.HttpMethod.GET, url, params, new SaleMallLoadCallback(this));
            }

        } else {
            UIUtil.showToast(getActivity(), "无网络状态，请检查");
        }

    }


    /**
     * Sends the same signed request as initData but always goes to the server, skipping the caches
     * and the loading indicator, and passes true to HttpUtil.send. When offline it ends the list's
     * refresh and load-more states so the list does not keep showing progress.
     */
    public final void initData2() {

        boolean isConnected = NetworkUtil.isConnected(context);
        if (isConnected) {
            String url = ApiConfig.wwwUrl + "?a=get_Special_Lists";
            RequestParams params = new RequestParams();
            params.put("id", id);
            params.put("ver", "1.0");
            params.put("app", "android");
            params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));

            // 生成签名
            params.put("api_sign", SignUtil.sign(params.params));

            HttpUtil.send(HttpRequest.HttpMethod.GET, url, params, new SaleMallRefreshCallback(this), true);
        } else {
            stopBothLoad();
            UIUtil.showToast(getActivity(), "无网络状态，请检查网络");
        }

    }




    /**
     * 结束刷新状态
     */
    public final void stopBothLoad(){
        // Both stops are called, so whichever of refresh or load-more was active ends.
        listView.stopRefresh();
        listView.stopLoadMore();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // 置顶
        if (v.getId() == R.id.floating_button) {
            // Jumps the list to position 1 and hides the button; nothing happens while listView is
            // still unset.
            if (listView != null) {
                listView.setSelection(1);//回到顶部
                getView().findViewById(R.id.floating_button).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause under the same key, so each visible period is recorded by both
        // PageTracker and TalkingData.
        PageTracker.start("page_baby");
        TCAgent.onPageStart(context, "page_baby");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.end("page_baby");
        TCAgent.onPageEnd(context, "page_baby");
    }


}
