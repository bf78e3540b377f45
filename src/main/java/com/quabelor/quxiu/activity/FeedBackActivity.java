/*
 * Collects product feedback and an optional contact, checks them, and sends them as a signed GET
 * to feedbackUrl. onClick requires non-empty content and accepts an empty contact; a non-empty
 * contact must pass isEmail or checkPhone. Only then does senContent run, and it first checks the
 * network and shows a toast when there is none.
 */
package com.quabelor.quxiu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ApiConfig;
import unnamed.FeedbackSubmitCallback;
import unnamed.HttpUtil;
import unnamed.NetworkUtil;
import unnamed.RequestParams;
import unnamed.SignUtil;

/** 产品反馈 */
public class FeedBackActivity extends BaseFragmentActivity {
	
	/** 输入联系方式 */
	public EditText contactView;

	/** 反馈内容 */
	public EditText contentView;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initView();
		initListener();
	}
	
	private void initView() {
		contactView = (EditText) findViewById(R.id.contact);
		contentView = (EditText) findViewById(R.id.content);
	}
	
	private void initListener() {
		findViewById(R.id.commit).setOnClickListener(this);
	}

	private void senContent() {
		if (NetworkUtil.isNetworkAvailable(FeedBackActivity.this)) {
			showLoading(false);
			RequestParams params = new RequestParams();
			params.addParam("type", "android");
			params.addParam("content", contentView.getText().toString());
			
			// The contact and the userid are added only when present, so they enter the signature
			// only in that case.
			if (!TextUtils.isEmpty(contactView.getText())) {
				params.addParam("contact", contactView.getText().toString());
			}
			if (BaseApplication.getUser() != null) {
				params.addParam("userid", BaseApplication.getUser().getUserId());
			}
			params.addParam("ver", "1.0");
			params.addParam("app", "android");
			params.addParam("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			// Signs every field added so far, then appends api_sign itself.
			params.addParam("api_sign", SignUtil.sign(params.params));
			HttpUtil.send(HttpRequest.HttpMethod.GET, ApiConfig.feedbackUrl,
					params, new FeedbackSubmitCallback(FeedBackActivity.this),true);
		} else {
			UIUtil.showToast(context, "无网络状态，请检查网络");
		}
	}
 
	/**
	 * 验证联系信息的格式
	 * 
	 * @param number 输入的联系方式
	 * @return true表示 输入框为 手机或固话中的一种信息
	 */
	private boolean checkPhone(String number) {
		// Mobile number: an optional prefix "(dd)", "(ddd)" or "ddd-", then 1, one of 3, 5, 8 or
		// 9, and nine more digits, so a bare number has eleven digits.
		String mobilePatternStr = "^((\\(\\d{2,3}\\))|(\\d{3}\\-))?1(3|5|8|9)\\d{9}$";// 手机
		// Landline number: the same optional prefix, an optional area code such as "(0dd)" or
		// "0ddd-", a 7 or 8 digit number not starting with 0, and an optional extension of 1 to 4
		// digits after "-". For example, "0755-1234567-12" matches as area code, number and
		// extension.
		String phonePatternStr = "^((\\(\\d{2,3}\\))|(\\d{3}\\-))?(\\(0\\d{2,3}\\)|0\\d{2,3}-)?[1-9]\\d{6,7}(\\-\\d{1,4})?$";// 固话
		Pattern p = Pattern.compile(mobilePatternStr);
		Pattern pp = Pattern.compile(phonePatternStr);

		Matcher m = p.matcher(number);
		Matcher mthree = pp.matcher(number);

		return m.matches() || mthree.matches();
	}

	
	public boolean isEmail(String email) {
		// Null or empty input returns false before the pattern is compiled.
		if (email == null || "".equals(email)) {
			return false;
		}
		// Needs word characters on both sides of @ and at least one dot followed by word
		// characters after the domain; joined parts may use -, + or . before the @ and - or .
		// after it.
		String pattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		Pattern pat = Pattern.compile(pattern);
		Matcher mat = pat.matcher(email);
		return mat.matches();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.commit:
			if (TextUtils.isEmpty(contentView.getText())) {
				UIUtil.showToast(context, "请输入您的反馈内容");
			} else if ((!contactView.getText().toString().equals("") && (!isEmail(contactView.getText().toString())) && !checkPhone(contactView.getText().toString()))) {
				UIUtil.showToast(context, "请正确输入联系方式或选择不输入");
			} else {
				senContent();
			}
			break;
		default:
			break;
		}
		
	}
}
