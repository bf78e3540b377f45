/*
 * Shows the user centre, switching between a login and register layout and a personal layout with
 * name and avatar according to whether BaseApplication holds a user. onActivityCreated sets things
 * up in the order initView, initListener, initData, because initData uses the views that initView
 * finds. onResume calls initData again, so returning from login refreshes the layouts. Taps on
 * order, coupon, address, certification and help entries are routed in onClick, most account
 * entries only after LoginChecker.isLoggedIn allows.
 */
package com.quabelor.quxiu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quabelor.imageLoader.VolleyTool;
import com.quabelor.quxiu.R;
import com.quabelor.quxiu.activity.BrowserActivity;
import com.quabelor.quxiu.activity.CertificationActivity;
import com.quabelor.quxiu.activity.ConfigActivity;
import com.quabelor.quxiu.activity.LoginActivity;
import com.quabelor.quxiu.activity.ManageAddressActivity;
import com.quabelor.quxiu.activity.RegisterActivity;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.custom.BadgeView;
import com.quabelor.quxiu.custom.RoundImageView;
import com.quabelor.quxiu.custom.TitleBar;
import com.quabelor.quxiu.model.User;
import com.quabelor.quxiu.nav.Nav;
import com.tendcloud.tenddata.TCAgent;

import unnamed.LogReporter;
import unnamed.PageTracker;
import unnamed.LoginChecker;

public class MineFragment extends BaseFragment implements TitleBar.OnRightClickListener {

	public static String TAG = MineFragment.class.getName();

	private RoundImageView logoView;
	/**
	 * The avatar drawable from the layout, captured before any avatar loads, used to restore the
	 * avatar when the user has no image URL.
	 */
	private android.graphics.drawable.Drawable defaultLogo;
	private TextView nameView;
	private TextView versionView;

	private View loginLayout;
	private View mylayout;

	private BadgeView badgeView;
	private TitleBar titlebar;
	/**
	 * Set by each initData call; only the address entry in onClick reads it.
	 */
	private boolean isLogin = false;

	private Activity activity;// 当前Fragment的父Activity的实例

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mine, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		// Tracked once per activity creation, while the page-time events repeat on every resume
		// and pause.
		PageTracker.trackPage(activity, "page_user_center");
		initView();
		initListener();
		initData();
	}

	private void initView() {
		titlebar = (TitleBar) getView().findViewById(R.id.titlebar);
		nameView = (TextView) getView().findViewById(R.id.mine_name);// 登陆后的名字
		versionView = (TextView) getView().findViewById(R.id.mine_about_ve_version);
		logoView = (RoundImageView) getView().findViewById(R.id.mine_logo);
		// Captured here, before initData can replace the avatar with a loaded image.
		defaultLogo = logoView.getDrawable();

		loginLayout = getView().findViewById(R.id.login_layout);// 无登陆状态的View
		mylayout = getView().findViewById(R.id.my_layout);// 我的...的View

		// The badge attaches to the unpaid-orders entry.
		badgeView = new BadgeView(activity, getView().findViewById(R.id.mine_no_pay));
		badgeView.setBadgeBackgroundColor(getResources().getColor(R.color.red));
		badgeView.setBadgePosition(2);

		// If the package lookup fails, the label shows just the V prefix.
		versionView.setText("V" + getVersionName());
	}

	/**
	 * 
	 * 获取应用程序版本名称信息
	 * 
	 * 
	 * 
	 * @return 当前应用的版本名称
	 */

	protected String getVersionName() {

		// Any lookup exception is swallowed and falls through to the empty result below.
		try {

			PackageManager packageManager = getActivity().getPackageManager();

			PackageInfo packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);

			return packageInfo.versionName;

		} catch (Exception e) {

		}

		return "";

	}

	private void initListener() {
		// The fragment handles every entry itself and tells them apart by id in onClick.
		getView().findViewById(R.id.mine_no_pay).setOnClickListener(this);
		getView().findViewById(R.id.mine_no_delivery).setOnClickListener(this);
		getView().findViewById(R.id.mine_no_receive).setOnClickListener(this);
		getView().findViewById(R.id.mine_no_appraisal).setOnClickListener(this);

		getView().findViewById(R.id.mine_all_order_text).setOnClickListener(this);
		getView().findViewById(R.id.login_button).setOnClickListener(this);
		getView().findViewById(R.id.register_button).setOnClickListener(this);

		getView().findViewById(R.id.mine_coupon_text).setOnClickListener(this);
		getView().findViewById(R.id.mine_address_manage_text).setOnClickListener(this);
		getView().findViewById(R.id.mine_true_name).setOnClickListener(this);
		getView().findViewById(R.id.contact_us).setOnClickListener(this);
		getView().findViewById(R.id.about_qx).setOnClickListener(this);

		// A right title-bar tap goes to onRightClick, which opens the settings screen.
		titlebar.setOnRightClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		TCAgent.onPageStart(getActivity(), "page_user_center");
		// Called again here, so a user who logged in on another screen sees the personal layout on
		// return.
		initData();
		LogReporter.createPageLog(getActivity(), "page_my", "", "");

	}

	/**
	 * 初始化，加载内容。按登录状态切换登录状态的View和未登录状态的View。
	 */
	private void initData() {
		// 获取用户信息
		User user = BaseApplication.getUser();
		// A null user means logged out, and that decides which of the two layouts is visible.
		if (user != null) {
			isLogin = true;
			loginLayout.setVisibility(View.GONE);
			mylayout.setVisibility(View.VISIBLE);
			nameView.setText(user.getUserName());
			// With no image URL the avatar view goes back to the layout's default image.
			if (!TextUtils.isEmpty(user.getImageUrl())) {
				VolleyTool.getInstance(activity).displayImage(user.getImageUrl(), logoView);
			} else {
				logoView.setImageDrawable(defaultLogo);
			}
		} else {
			isLogin = false;
			loginLayout.setVisibility(View.VISIBLE);
			mylayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.login_button:
			startActivity(new Intent(getActivity(), LoginActivity.class));
			break;
		case R.id.register_button:
			startActivity(new Intent(getActivity(), RegisterActivity.class));
			break;

		// The four order shortcuts and mine_all_order_text open the same order list.
		case R.id.mine_no_pay:
		case R.id.mine_no_delivery:
		case R.id.mine_no_receive:
		case R.id.mine_no_appraisal:
			// When LoginChecker refuses, nothing happens here; any prompt comes from LoginChecker.
			if (LoginChecker.isLoggedIn(activity)) {
				Nav.from(getActivity()).navigateTo("http://m.shop.example/order-list.html");
			}
			break;

		case R.id.mine_all_order_text:
			if (LoginChecker.isLoggedIn(activity)) {
				Nav.from(getActivity()).navigateTo("http://m.shop.example/order-list.html");
			}
			break;
		case R.id.mine_coupon_text:
			if (LoginChecker.isLoggedIn(activity)) {
				// Opens the coupon view through startTabActivity, keyed by CouponFragment.TAG.
				startTabActivity(activity, 2, CouponFragment.TAG);
			}
			break;
		case R.id.mine_address_manage_text:
			// Uses the flag cached by the last initData, not LoginChecker, and sends logged-out
			// users straight to the login screen.
			if (isLogin) {
				startActivity(new Intent(getActivity(), ManageAddressActivity.class));
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;

		case R.id.mine_true_name:
			if (LoginChecker.isLoggedIn(activity)) {
				startActivity(new Intent(activity, CertificationActivity.class));
			}
			break;

		case R.id.contact_us:
			// BrowserActivity reads the page title and the web address from the "title" and "url"
			// extras.
			Intent intent = new Intent(activity, BrowserActivity.class);
			intent.putExtra("title", "联系客服");// 界面title，String类型
			intent.putExtra("url", "http://m.shop.example/service.html");// 界面网页的地址，String类型
			startActivity(intent);
			break;
		case R.id.about_qx:
			Intent intente = new Intent(activity, BrowserActivity.class);
			intente.putExtra("title", "关于优选");// 界面title，String类型
			intente.putExtra("url", "http://m.shop.example/about.html");// 界面网页的地址，String类型
			startActivity(intente);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd(getActivity(), "page_user_center");
	}

	@Override
	public void onRightClick() {
		// The title bar's right button opens the settings screen.
		startActivity(new Intent(getActivity(), ConfigActivity.class));
	}
}
