/*
 * Wraps a WebView: a pull from the start is allowed at scroll 0, and a pull from the end once the
 * page is scrolled to its bottom.
 */
package com.quabelor.uikit.component.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.quabelor.quxiu.R;

public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

    public PullToRefreshWebView(Context context) {
        super(context);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        WebView webView = new WebView(context, attrs);
        // Replaces the id taken from the layout attributes, so only this wrapper carries the
        // layout's id.
        webView.setId(R.id.webview);
        return webView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // The page's height in pixels is its content height times the zoom scale.
        float contentHeight = mRefreshableView.getContentHeight() * mRefreshableView.getScale();
        // Example: 1000 content units at scale 1.5 give 1500px; in an 800px view the end is ready
        // from scrollY 700.
        return mRefreshableView.getScrollY() >= Math.floor(contentHeight) - mRefreshableView.getHeight();
    }
}
