/*
 * WebView with a horizontal ProgressBar overlaid at the top. The bar shows the page load
 * percentage, hides at 100, and follows the scroll offset so it stays at the visible top.
 */
package com.quabelor.quxiu.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import unnamed.ProgressWebViewClient;

public class ProgressWebView extends WebView {
	private ProgressBar progressbar = null;
	int count = 0;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);

		progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);

		// WebView is an AbsoluteLayout subclass, so the bar uses AbsoluteLayout params placed at
		// x,y, starting from 0,0.
		progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.FILL_PARENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 0));

		addView(progressbar);
		setWebViewClient(new ProgressWebViewClient(this));
		setWebChromeClient(new WebChromeClient());
	}

	public class WebChromeClient extends android.webkit.WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress == 100) {
				if (progressbar != null)
					progressbar.setVisibility(GONE);
			} else {
				if (progressbar != null) {
					// A new load after a previous one reached 100 makes the bar visible again.
					if (progressbar.getVisibility() == GONE)
						progressbar.setVisibility(VISIBLE);
					progressbar.setProgress(newProgress);
				}
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	/**
	 * 滚动时让进度条跟随页面位置
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Child coordinates are in content space. Setting x,y to the scroll offset keeps the bar
		// on screen; for example, after scrolling to t=500 it sits at y=500, the visible top.
		LayoutParams lp = (LayoutParams) progressbar.getLayoutParams();
		lp.x = l;
		lp.y = t;
		progressbar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
