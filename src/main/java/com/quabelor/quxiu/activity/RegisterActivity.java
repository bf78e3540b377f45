/*
 * Registers a new account from a phone number, an SMS code and a password. The user taps the
 * send-code view to have the SMS endpoint text a code, then taps the register view to post the
 * signup form. Each request is signed over its own fields, and the reply goes to a callback that
 * is given this activity. The public timer, handler and countdown counter are open to code outside
 * the class. onDestroy cancels the timer and clears the handler so nothing fires after the screen
 * is gone.
 */
package com.quabelor.quxiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tendcloud.tenddata.TCAgent;

import java.util.Timer;

import unnamed.ApiConfig;
import unnamed.HttpUtil;
import unnamed.LogReporter;
import unnamed.PageTracker;
import unnamed.PriceFormatter;
import unnamed.RegisterCallback;
import unnamed.RequestParams;
import unnamed.SendCodeCallback;
import unnamed.RegisterCodeCountdownTask;
import unnamed.SignUtil;

public class RegisterActivity extends BaseFragmentActivity {

	private TextView login, regist;
	private EditText phoneView;
	private EditText passwordView;
	private EditText smsView;

	public TextView sendMsg;
	/**
	 * Public countdown state, starting at 100; nothing in this class changes it.
	 */
	public int timerIndex = 100; //发送短信计时器
	public Timer timer;
	public Handler handler = new Handler();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		PageTracker.start(this, "page_register");

		initView();
		initListener();

		LogReporter.createPageLog(context, "page_reg", "", "");
	}

	private void initView() {
		login = (TextView) findViewById(R.id.login);
		regist = (TextView) findViewById(R.id.regist);
		phoneView = (EditText) findViewById(R.id.phone);
		passwordView = (EditText) findViewById(R.id.password);
		smsView = (EditText) findViewById(R.id.sms_text);
		sendMsg = (TextView) findViewById(R.id.send_msg);
	}

	private void initListener() {
		login.setOnClickListener(this);
		regist.setOnClickListener(this);
		sendMsg.setOnClickListener(this);
	}

	/**
	 * Builds the signup form from the three inputs plus channel, version, platform, device flag
	 * and a timestamp in whole seconds (12,345 ms gives "12"), then posts it. RegisterCallback is
	 * given this activity to handle the reply.
	 */
	private void initRegister() {
		showLoading(false);
		RequestParams params = new RequestParams();
		//渠道号
		params.put("source", BaseApplication.channel);
		//手机号码
		params.put("phone", phoneView.getText().toString());
		//验证码
		params.put("verify_code", smsView.getText().toString());
		//密码
		params.put("password", "" + passwordView.getText().toString());
		//版本号
		params.put("ver", "1.0");
		//来源
		params.put("app", "android");
		//手机标识
		params.put("phone_flag", PriceFormatter.getPhoneFlag(this));
		//请求发送的时间 精确到秒
		params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		//参数签名
		params.put("api_sign", SignUtil.sign(params.paramMap));

		// The api_sign put just above is computed from the map as filled so far, so any field
		// added after it would be left out of the signature.
		HttpUtil.send(HttpRequest.HttpMethod.POST, ApiConfig.memberUrl + "?a=signup&c=user",
				params, new RegisterCallback(this));
	}

	public void sendMsg() {
		showLoading(false);
		// Disabled before sending so repeated taps cannot fire a second request; nothing in this
		// class makes it clickable again.
		sendMsg.setClickable(false);
		RequestParams params = new RequestParams();
		params.put("status", "register"); //发送状态
		params.put("mobile", phoneView.getText().toString()); //手机号码
		params.put("ver", "1.0"); //版本号
		params.put("app", "android");  //来源
		params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));  //请求发送的时间 精确到秒
		//参数签名
		params.put("api_sign", SignUtil.sign(params.paramMap));
		HttpUtil.send(HttpRequest.HttpMethod.POST, ApiConfig.smsUrl + "?a=sendMsg&c=sms",
				params, new SendCodeCallback(this));
	}

	/**
	 * Cancels any running timer first so only one countdown runs, then runs
	 * RegisterCodeCountdownTask at once and every 1000 ms after that.
	 */
	public void initTimer(){
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(new RegisterCodeCountdownTask(this), 0, 1000);//每隔1秒执行
	}

	@Override
	public void onClick(View view) {
		//登陆
		if (view == login) {   //登陆
			startActivity(new Intent(context, LoginActivity.class));
			finish();
		} else if (view == regist) {    //注册
			// Any empty field, or a password shorter than 6 characters (the 5-character "abc12",
			// for example), shows a toast and returns before any request is sent.
			if (phoneView.getText().toString().equals("") ||
					smsView.getText().toString().equals("") ||
					passwordView.getText().toString().equals("")) {
				UIUtil.showToast(context, "请正确输入注册信息");

				return;
			} else if (passwordView.getText().toString().length() < 6) {
				UIUtil.showToast(context, "请输入6至16位的字母与数字的密码");
				return;
			}
			//注册
			initRegister();
		} else if (view == sendMsg) {    //发送验证码
			// A number must have at least 11 characters, so a 10-digit entry fails the length
			// test.
			if (phoneView.getText().toString().equals("")
					|| phoneView.getText().toString().length() <= 10) {
				UIUtil.showToast(context, "请正确输入手机号码");
				return;
			}
			//发送验证码
			sendMsg();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause so that each visible stretch of the page is reported
		// under the same name.
		TCAgent.onPageStart(context, "page_register");
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPageEnd(context, "page_register");
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		// A null token removes every pending callback and message posted to this handler.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
