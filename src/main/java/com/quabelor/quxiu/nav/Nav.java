package com.quabelor.quxiu.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.quabelor.quxiu.activity.BottomNavActivity;
import com.quabelor.quxiu.activity.BrowserActivity;
import com.quabelor.quxiu.activity.FragmentNavActivity;
import com.quabelor.quxiu.activity.OrderDetailActivity;
import com.quabelor.quxiu.activity.ProductDetailActivity;

/**
 * 页面路由: an app URL on m.shop.example opens its screen as an ACTION_VIEW intent carrying the
 * URL, which the screen reads; other http(s) URLs open in BrowserActivity.
 */
public class Nav {

	public static final String HOST = "m.shop.example";

	private final Context context;

	private Nav(Context context) {
		this.context = context;
	}

	public static Nav from(Context context) {
		return new Nav(context);
	}

	public static Nav with(Context context) {
		return new Nav(context);
	}

	public boolean open(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		return open(Uri.parse(url), false);
	}

	public boolean openUrl(String url) {
		return open(url);
	}

	public boolean navigateTo(String url) {
		return open(url);
	}

	public boolean toUri(String url) {
		return open(url);
	}

	/**
	 * @param inWebView the URL was clicked inside a web page: a URL that is no app page is left
	 *                  to that page (false is returned) instead of opening the browser
	 */
	public boolean open(Uri uri, boolean inWebView) {
		Class<?> target = route(uri);
		Intent intent;
		if (target != null) {
			intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setClass(context, target);
			if (target == BottomNavActivity.class) {
				// the tab screen is brought back rather than stacked again
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			}
		} else if (!inWebView && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
			intent = new Intent(context, BrowserActivity.class);
			intent.putExtra("url", uri.toString());
		} else {
			return false;
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		return true;
	}

	/**
	 * The screen of an app URL, or null.
	 */
	private static Class<?> route(Uri uri) {
		if (!HOST.equals(uri.getHost()) || uri.getPath() == null) {
			return null;
		}
		String page = uri.getLastPathSegment();
		if ("index.html".equals(page) || "my.html".equals(page) || "discover.html".equals(page)
				|| "categories.html".equals(page)) {
			return BottomNavActivity.class;
		} else if ("detail.html".equals(page)) {
			return ProductDetailActivity.class;
		} else if ("order_detail.html".equals(page)) {
			return OrderDetailActivity.class;
		} else if ("list.html".equals(page) || "brandcate.html".equals(page)
				|| "order-list.html".equals(page) || "coupon.html".equals(page)) {
			return FragmentNavActivity.class;
		}
		return null;
	}
}
