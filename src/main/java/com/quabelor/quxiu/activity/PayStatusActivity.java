/*
 * Shows the result of a payment from Intent extras and offers two follow-up buttons whose targets
 * depend on success. With the app_pay extra set, it hides its content and shows loading; when a
 * WeixinPay object with retcode 0 is present, it stores the order number and date on
 * BaseApplication and sends a WeChat PayReq. The page is shown again on a later onResume, and
 * onNewIntent reruns initData so a new Intent updates the result in place. Back is swallowed, so
 * the user leaves through one of the buttons.
 */
package com.quabelor.quxiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.custom.TitleBar;
import com.quabelor.quxiu.model.WeixinPay;
import com.quabelor.quxiu.nav.Nav;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;

import unnamed.LogReporter;
import unnamed.PageTracker;

public class PayStatusActivity extends BaseFragmentActivity {

	private LinearLayout root;

	private TitleBar titlebar;

	private TextView resultView;

	private TextView redButton;

	private TextView whiteButton;

	private boolean status;// 订单支付状态

	private String orderId;

	private String date;

	private String reason;

	private boolean isTwice;

	private boolean isCashPay;
	
	private int payType;

	private int position;
	
	/**
	 * Skips the onResume that follows onCreate, so a hidden root stays hidden while a WeChat
	 * request is pending; every later resume shows it and hides loading.
	 */
	private boolean isFristIn = true;		// 第一次进入页面
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_1:
			// On success the first button opens the home page; on failure it opens the order list
			// with a repay marker. Both paths finish this page.
			if(status) {
				Nav.from(context).openUrl("http://m.shop.example/index.html");
				finish();
			} else {
				Nav.from(context).openUrl("http://m.shop.example/order-list.html?from_repay=1");
				finish();
			}
			break;
		case R.id.button_2:
			// type=6 is the value OrderDetailActivity's initView maps to the shipping button;
			// position comes from the extras, 0 by default.
			StringBuffer url=new StringBuffer("http://m.shop.example/order_detail.html?sn="+orderId+"&date="+date+"&type=6&order_list=0&position=" + position);
			if(status) {
				// Cash payment marks the order as placed rather than paid in the status text
				// handed to the detail page.
				if (isCashPay) {
					url.append("&status=已下单");
				} else {
					url.append("&status=已付款");
				}
				Nav.from(context).openUrl(url.toString());
				finish();
			} else {
				Nav.from(context).openUrl("http://m.shop.example/index.html");
				finish();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_status);
		initView();
		initListener();
		initData();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent must come first because initData reads getIntent().
		setIntent(intent);
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		if(isFristIn) {
			isFristIn = false;
			return;
		}
		root.setVisibility(View.VISIBLE);
		hideLoading();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed and does nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initView() {
		root = (LinearLayout) findViewById(R.id.root);
		titlebar = (TitleBar) findViewById(R.id.titlebar);
		resultView = (TextView) findViewById(R.id.result);

		redButton = (TextView) findViewById(R.id.button_1);
		whiteButton = (TextView) findViewById(R.id.button_2);
	}

	private void initListener() {
		redButton.setOnClickListener(this);
		whiteButton.setOnClickListener(this);
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// A missing status reads as false, so the failure page is shown.
			status = bundle.getBoolean("status");
			orderId = bundle.getString("order_sn");
			date = bundle.getString("date");
			position = bundle.getInt("position", 0);
			isTwice = bundle.getBoolean("isTwice", false);
			isCashPay = bundle.getBoolean("isCashPay", false);
			payType = bundle.getInt("payType");
			reason = "网络错误或用户取消支付";
			
			// When app_pay is set, the content stays hidden behind the loading indicator until the
			// branch below shows it or a later onResume does.
			if (bundle.getBoolean("app_pay", false)) {
				root.setVisibility(View.GONE);
				showLoading(false);
				
				WeixinPay weixinPay = (WeixinPay) bundle.getSerializable("wxObject");
				final String tempOrderSn = orderId;
				final String tempOrderDate = date;
				// A request is sent only when wxObject is present and retcode is 0. Otherwise the
				// page is shown at once.
				if (null != weixinPay && weixinPay.getRetcode() == 0) {
					// The order number and date are kept on BaseApplication for use after the
					// WeChat round trip.
					BaseApplication.payOrderDate = tempOrderDate;
					BaseApplication.payOrderSn = tempOrderSn;
					
					IWXAPI api = WXAPIFactory.createWXAPI(PayStatusActivity.this, "YOUR_WECHAT_APP_ID");
					PayReq req = new PayReq();
					req.appId = weixinPay.getAppid();
					req.partnerId = weixinPay.getPartnerId();
					req.prepayId = weixinPay.getPrepayid();
					req.timeStamp = weixinPay.getTimestamp();
					req.packageValue = weixinPay.getmPackage();
					req.nonceStr = weixinPay.getNoncestr();
					req.sign = weixinPay.getSign();
					// The app is registered with the WeChat API before the pay request is sent.
					api.registerApp("YOUR_WECHAT_APP_ID");
					api.sendReq(req);
				} else {
					root.setVisibility(View.VISIBLE);
					hideLoading();
				}
			}
		}

		// The title depends on isCashPay only on success; the result text and button labels follow
		// the same success or failure split as the buttons in onClick.
		if (status) {
			if (isCashPay) {
				titlebar.setTitle("下单成功");
			} else {
				titlebar.setTitle("支付成功");
			}
			resultView.setText("恭喜你,支付成功啦!");
			redButton.setText("继续逛逛");
			whiteButton.setText("查看订单");
			
			findViewById(R.id.pay_status_sucess).setVisibility(View.VISIBLE);
			findViewById(R.id.pay_status_fail).setVisibility(View.GONE);
		} else {
			titlebar.setTitle("支付失败");
			resultView.setText("支付失败,请抓紧时间重新支付哦!");
			redButton.setText("重新支付");
			whiteButton.setText("再去逛逛");
			
			findViewById(R.id.pay_status_sucess).setVisibility(View.GONE);
			findViewById(R.id.pay_status_fail).setVisibility(View.VISIBLE);
		}

		// isTwice selects the success event name; either way the page log records payType and the
		// order number, and failures log under their own event and page names.
		if (status) {
			if (!isTwice) {
				PageTracker.onEvent(this, "Page_once_paysuccess");
				TCAgent.onEvent(this, "Page_once_paysuccess");
			} else {
				PageTracker.onEvent(this, "Page_two_paysuccess");
				TCAgent.onEvent(this, "Page_two_paysuccess");
			}
			LogReporter.createPageLog(
					context,
					"page_pay_done",
					"",
					"{\"payType\" : " + String.valueOf(payType) + ", \"order_sn\" : " + orderId + "}"
			);
		} else {
			PageTracker.onEvent(this, "Page_payfail");
			TCAgent.onEvent(this, "Page_payfail");
			LogReporter.createPageLog(
					context,
					"page_pay_failure",
					"",
					"{\"payType\" : " + String.valueOf(payType) + ", \"order_sn\" : " + orderId + "}"
			);
		}
	}
}
