/*
 * Signs users in with a phone number or email and a password, posting signed fields to the member
 * endpoint's login action and passing the reply to LoginCallback. From the same screen the user
 * can go to registration or password reset, each of which finishes this activity. QQ, Weibo and
 * WeChat logins start through QuickLoginService. Alipay login runs in BrowserActivity, and its
 * result comes back through onActivityResult to be bound as a third-party account.
 */
package com.quabelor.quxiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.service.QuickLoginService;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.util.regex.Pattern;

import unnamed.ApiConfig;
import unnamed.BooleanWrapper;
import unnamed.DeviceUtil;
import unnamed.HttpUtil;
import unnamed.LogReporter;
import unnamed.LoginCallback;
import unnamed.PageTracker;
import unnamed.PriceFormatter;
import unnamed.RequestParams;
import unnamed.SignUtil;

public class LoginActivity extends BaseFragmentActivity {

	/**
	 * The result code that onActivityResult treats as a finished Alipay login, with "token" and
	 * "name" extras.
	 */
	public static final int ALIPAY_OK = 12;

	/*登录按钮*/
	private TextView login;
	/*注册按钮*/
	private TextView regist;
	private EditText passwordView;
	private EditText phoneView;
	private TextView forgetView;
	private TextView qqButton;
	private TextView weixinButton;
	private TextView weiboButton;
	private TextView alipayButton;

	//手机号码
	private String  phoneRegEx = "^1[34578]\\d{9}$" ;
	private Pattern phonePat = Pattern.compile(phoneRegEx);
	
	//邮箱
	private String emailRegEx = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
	private Pattern emailPat = Pattern.compile(emailRegEx);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_new_login);

		PageTracker.trackPage(LoginActivity.this, "page_login");

		initView();
		initListener();
		
		LogReporter.createPageLog(context, "page_loggin", "", "");
	}

	private void initView(){
        login = (TextView) findViewById(R.id.login);
		regist = (TextView) findViewById(R.id.register);
		phoneView = (EditText) findViewById(R.id.phone);
		passwordView = (EditText) findViewById(R.id.password);
		forgetView = (TextView) findViewById(R.id.forget_password);
		qqButton = (TextView) findViewById(R.id.qq_login);
		weixinButton = (TextView) findViewById(R.id.weixin_login);
		weiboButton = (TextView) findViewById(R.id.weibo_login);
		alipayButton = (TextView) findViewById(R.id.alipay_login);

		// The WeChat button is hidden unless the package com.tencent.mm is installed; a GONE view
		// can't be tapped.
		if(!DeviceUtil.isPackageInstalled(LoginActivity.this, "com.tencent.mm")) {
			weixinButton.setVisibility(View.GONE);
		}
	}

	private void initListener(){
		login.setOnClickListener(this);
		regist.setOnClickListener(this);
		forgetView.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		weiboButton.setOnClickListener(this);
		weixinButton.setOnClickListener(this);
		alipayButton.setOnClickListener(this);
	}

	private void initLogin(){
		showLoading(false);
		RequestParams params = new RequestParams();
		// The account text goes out under "phone" even when it holds an email address; api_sign,
		// added last, covers every field before it.
		params.add("phone", phoneView.getText().toString());
		params.add("password", SignUtil.md5(passwordView.getText().toString()));
		params.add("ver", "1.0");
		params.add("app", "android");
		params.add("phone_flag", PriceFormatter.getPhoneFlag(this));
		params.add("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		params.add("api_sign", SignUtil.sign(params.paramList));
		
		HttpUtil.send(HttpRequest.HttpMethod.POST, ApiConfig.memberUrl + "?a=login&c=user", params, new LoginCallback(LoginActivity.this));
		
	}
	
	@Override
	public void onClick(View v) {
		if(v==login){
			//登陆
			if(TextUtils.isEmpty(phoneView.getText())){
				UIUtil.showToast(context, "请输入用户名");
			}else if(TextUtils.isEmpty(passwordView.getText())){
				UIUtil.showToast(context, "请输入密码");
			}else if(!phonePat.matcher(phoneView.getText().toString()).find()	&& !emailPat.matcher(phoneView.getText().toString()).find()){
				UIUtil.showToast(context, "请正确输入用户账号");
			}else{
				initLogin();//登陆
			}
		}else if(v== regist){
			// 注册
			Intent intent = new Intent(context, RegisterActivity.class);
			startActivity(intent);
			finish();
		}else if (v.getId() == R.id.forget_password) {
			//进入找回密码界面
			Intent intent = new Intent(context, ForgetPasswordActivity.class);
			startActivity(intent);
			finish();
		}else if(v == qqButton){
			showLoading(false);
			// The loading indicator shown for each third-party login is cleared by onStart if
			// authorization leaves this screen and comes back.
			QuickLoginService.authorizeThirdParty(this, QuickLoginService.Type.QQ);
		}else if(v == weiboButton){
			showLoading(false);
			QuickLoginService.authorizeThirdParty(this, QuickLoginService.Type.SINA);
		}else if(v == weixinButton){
			showLoading(false);
			QuickLoginService.authorizeThirdParty(this, QuickLoginService.Type.WEIXIN);
		}else if(v == alipayButton){
			String url = "_input_charset=utf-8&partner=YOUR_ALIPAY_PARTNER_ID&return_url=http://google.com/hello.htm&service=alipay.auth.authorize&target_service=user.auth.quick.login";
			// The sign is MD5 over the fixed query string with a key appended, and it is sent with
			// sign_type=MD5 next to that same string.
			String sign = SignUtil.md5(url+"YOUR_ALIPAY_MD5_KEY");
			String mobileUrl = "https://mapi.alipay.com/gateway.do?" + url + "&sign=" + sign + "&sign_type=MD5";
			
			Intent intent = new Intent(this, BrowserActivity.class);
			intent.putExtra("url", mobileUrl);
			intent.putExtra("alipay", true);
			intent.putExtra("wap", false);
			intent.putExtra("title", "支付宝快捷登录");
			// Request code 1; onActivityResult checks only the result code and the data, never the
			// request code.
			startActivityForResult(intent, 1);
		}
	}

	@Override
	protected void onStart() {
		hideLoading();
		super.onStart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		showLoading(false);
		// A result with code ALIPAY_OK and non-null data binds the Alipay account using the
		// returned token and name; any other outcome just hides the indicator shown above.
		if(data != null && resultCode == ALIPAY_OK) {
			QuickLoginService.bindThirdPartyAccount(this, data.getStringExtra("token"),data.getStringExtra("name"),QuickLoginService.Type.ALIPAY);
			data.getStringExtra("token");
		} else {
			hideLoading();
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Posts false to EventBus subscribers, then falls through to the default key handling.
			EventBus.getDefault().post(new BooleanWrapper(false));
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name, so TCAgent can time each
		// visit.
		TCAgent.onPageStart(context, "page_login");
	}

	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd(context, "page_login");
	}
}
