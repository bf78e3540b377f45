/*
 * Base activity for the app's screens. onCreate sets up a JSON converter that writes nulls,
 * restores the user session, tracks the page and turns off swipe-back for six listed screens. It
 * also offers a loading overlay, dialog creation, fragment lookup by tag, cookie syncing for
 * WebView and back-key handling. showLoading creates root and loadingView lazily, and hideLoading
 * and onKeyDown read them. The back key first removes a visible overlay. Otherwise, if the task
 * was started from another package, it goes back to BottomNavActivity.
 */
package com.quabelor.quxiu.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.fragment.BeautyMallFragment;
import com.quabelor.quxiu.fragment.CouponFragment;
import com.quabelor.quxiu.fragment.DiscoverFragment;
import com.quabelor.quxiu.fragment.GoodsListFragment;
import com.quabelor.quxiu.fragment.MainPageListFragment;
import com.quabelor.quxiu.fragment.MainPageTopFragment;
import com.quabelor.quxiu.fragment.MineFragment;
import com.quabelor.quxiu.fragment.MyOrderFragment;
import com.quabelor.quxiu.fragment.SaleMallFragment;
import com.quabelor.quxiu.fragment.ShoppingCartFragment;

import java.util.List;

import unnamed.JsonBuilder;
import unnamed.JsonConverter;
import unnamed.PageTracker;
import unnamed.UserSession;

public abstract class BaseFragmentActivity extends SwipeBackActivity implements
		View.OnClickListener {

	public Context context = this;

	protected boolean DEBUG = true;
	
	
	public JsonConverter gson;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// gson starts out null, so this builds a converter unless a subclass has already assigned
		// one before onCreate runs.
		if (null == gson) {
			JsonBuilder build = new JsonBuilder();
			build.serializeNulls = true;
			gson = build.build();
		}
		UserSession.restoreUser(this);
		PageTracker.trackPage(this);
		
		// Class names are compared exactly, so subclasses of these activities still keep
		// swipe-back on.
		if (getClass().getName().equals(BottomNavActivity.class.getName())
				|| getClass().getName().equals(StartActivity.class.getName())
				|| getClass().getName().equals(WelcomeActivity.class.getName())
				|| getClass().getName().equals(ShareActivity.class.getName())
				|| getClass().getName().equals(TwicePayActivity.class.getName())
				|| getClass().getName().equals(PayStatusActivity.class.getName())) {

			setSwipeBackEnable(false);

		}
		

	}

	public interface BuyButtonClick {
		public void onBuyClick(int buyCount);
	}

	protected View loadingView;

	protected FrameLayout root;

	protected Dialog dialog;

	/**
	 * The dialog is returned unshown and is not stored in the dialog field.
	 */
	public Dialog initDialog(int layout) {
		Dialog customDialog = new Dialog(context, R.style.dialog_loaing);
		LayoutInflater inflater = LayoutInflater.from(context);
		View inflate = inflater.inflate(layout, null);
		customDialog.setContentView(inflate);
		customDialog.setCanceledOnTouchOutside(false);
		return customDialog;
	}

	public void showLoading(boolean isCover) {

		if (root == null)
			root = (FrameLayout) getWindow().getDecorView().findViewById(
					android.R.id.content);
		if (loadingView == null) {
			LayoutInflater inflater = LayoutInflater.from(this);
			loadingView = inflater.inflate(R.layout.loading, null);

		}
		loadingView.findViewById(R.id.cover).setVisibility(
				isCover ? View.VISIBLE : View.GONE);
		// Removing first means a repeat call moves the overlay to the top instead of adding a view
		// that already has a parent, which addView rejects.
		root.removeView(loadingView);
		root.addView(loadingView);
	}

	public void hideLoading() {
		if (root != null) {
			root.removeView(loadingView);
		}
	}

	/**
	 * Needs a TextView with id title in the current layout, because findViewById returns null when
	 * none exists.
	 */
	public void setTitle(String text) {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(text);
	}



	protected String currentTag;


	/**
	 * Returns the fragment already registered under tag, or a new one when createnew is true or
	 * none exists. The result is not added to the fragment manager. An unknown tag returns null
	 * but still becomes currentTag. CouponFragment gets DATA_TYPE 0 in its arguments.
	 */
	public Fragment findFragment(String tag, boolean createnew) {
		currentTag = tag;
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
		if (createnew) {
			fragment = null;
		}
		if (fragment == null) {
			if (tag.equals(MineFragment.TAG)) {
				fragment = new MineFragment();
			} else if (tag.equals(SaleMallFragment.TAG)) {
				fragment = new SaleMallFragment();
			} else if (tag.equals(ShoppingCartFragment.TAG)) {
				fragment = new ShoppingCartFragment();
			} else if (tag.equals(GoodsListFragment.TAG)) {
				fragment = new GoodsListFragment();
			} else if (tag.equals(MyOrderFragment.TAG)) {
				fragment = new MyOrderFragment();
			} else if (tag.equals(BeautyMallFragment.TAG)) {
				fragment = new BeautyMallFragment();
			} else if (tag.equals(CouponFragment.TAG)) {
				fragment = new CouponFragment();
				Bundle bundle = new Bundle();
				bundle.putInt(CouponFragment.DATA_TYPE, 0);
				fragment.setArguments(bundle);

			} else if (tag.equals(MainPageListFragment.TAG)) {
				fragment = new MainPageListFragment();
			} else if (tag.equals(MainPageTopFragment.TAG)) {
				fragment = new MainPageTopFragment();
			} else if (tag.equals(DiscoverFragment.TAG)) {
				fragment = new DiscoverFragment();
			}
		}
		return fragment;
	}

	// 保存cookies
	@SuppressWarnings("deprecation")
	public static void synCookies(Context context, final String url, final String cookie) {
		CookieSyncManager.createInstance(context);
		final CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Session cookies are cleared before the new cookie is set.
		// From Lollipop (21) on, session cookies are removed asynchronously: the cookie is set once they are gone.
		if (Build.VERSION.SDK_INT >= 21) {
			try {
				// removeSessionCookies is reached by reflection. If the lookup or call throws,
				// control falls through to the older synchronous path below.
				CookieManager.class.getMethod("removeSessionCookies", ValueCallback.class).invoke(cookieManager, new ValueCallback<Boolean>() {
					@Override
					public void onReceiveValue(Boolean value) {
						cookieManager.setCookie(url, cookie);
						CookieSyncManager.getInstance().sync();
					}
				});
				// When the reflective call succeeds, the cookie is set later in the callback, so
				// the code returns here and skips the fallback path.
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		cookieManager.removeSessionCookie();// 移除
		cookieManager.setCookie(url, cookie);
		CookieSyncManager.getInstance().sync();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			// 首先，判断是否有加载框
			if (root != null) {
				// indexOfChild returns -1 when the overlay is not attached. In that case the key
				// moves on to the external-start check.
				if (-1 != root.indexOfChild(loadingView)) {
					// 如果有
					hideLoading();
					return true;
				}
			}

			if (isStartFromOther()) {

				goBackMain();
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	private void goBackMain() {
		Intent intent = new Intent(this, BottomNavActivity.class);
		// REORDER_TO_FRONT brings an existing BottomNavActivity forward instead of stacking a new
		// one. This screen is then finished.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("tab", 1);
		intent.putExtra("tabIndex", 0);
		intent.putExtra("tag", MainPageTopFragment.TAG);
		startActivity(intent);
		finish();
	}

	/**
	 * 判断是否从外部启动
	 */
	public boolean isStartFromOther() {
		ActivityManager m = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for at most one task, the current one, and compares the packages of its top and
		// base activities.
		List<ActivityManager.RunningTaskInfo> recentTasks = m.getRunningTasks(1);

		// 如果从外部启动，点击返回后需要回到主页面
		boolean isStartByOther = false;
		if (recentTasks != null) {
			String packageName = recentTasks.get(0).topActivity
					.getPackageName();
			String packageName2 = recentTasks.get(0).baseActivity
					.getPackageName();
			// For example, a base activity from another app with this app's activity on top gives
			// true.
			isStartByOther = packageName2.equals(packageName) ? false : true;
		}
		return isStartByOther;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
