/*
 * Resets a forgotten password in two steps. A tap on sendMsg posts the phone number to the SMS
 * endpoint to ask for a verification code. A tap on save posts the phone number, the code and the
 * new password to the member endpoint's changepwd action. Both requests carry fixed ver and app
 * fields, a timestamp in seconds and an api_sign computed last, and each hands its reply to a
 * callback that receives this activity. initTimer starts CodeCountdownTask once a second, and
 * onDestroy stops it.
 */
package com.quabelor.quxiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Timer;

import unnamed.ApiConfig;
import unnamed.CodeCountdownTask;
import unnamed.HttpUtil;
import unnamed.LogReporter;
import unnamed.RequestParams;
import unnamed.ResetPasswordCallback;
import unnamed.SendSmsCodeCallback;
import unnamed.SignUtil;

public class ForgetPasswordActivity extends BaseFragmentActivity {

    /*修改密码按钮*/
    private TextView save;
    /*手机号码*/
    private EditText phoneView;
    /*新密码*/
    private EditText passwordView;
    /*验证码*/
    private EditText smsView;
    /*获取验证码*/
    public TextView sendMsg;
    /*时间*/
    public Timer timer;
    public int timerIndex = 100;
    public Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        initView();
        initListener();

        LogReporter.createPageLog(context, "page_reset_pwd", "", "");
    }

    private void initView(){
        save = (TextView) findViewById(R.id.save);
        phoneView = (EditText) findViewById(R.id.phone);
        passwordView = (EditText) findViewById(R.id.password);
        smsView = (EditText) findViewById(R.id.sms_text);
        sendMsg = (TextView) findViewById(R.id.send_msg);
        // The password box takes at most 16 characters, and only the ASCII digits and the 26
        // lower- and upper-case letters, so typing can never pass the 16-character bound checked
        // in onClick.
        passwordView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16) ,DigitsKeyListener.getInstance("1234567890abcdefghijklmnopqrstuvwxyzQWERTYUIOPASDFGHJKLZXCVBNM")});
    }

    private void initListener(){
        save.setOnClickListener(this);
        sendMsg.setOnClickListener(this);
    }

    private void changePassword(){
        // 修改密码
        showLoading(false);
        RequestParams params = new RequestParams();
        params.add("phone", phoneView.getText().toString());
        params.add("verify_code",smsView.getText().toString());
        // The new password is sent as SignUtil.md5 of the typed text, not as the text itself.
        params.add("password",SignUtil.md5(passwordView.getText().toString()));
        params.add("ver","1.0");
        params.add("app","android");
        // Seconds since the epoch; integer division drops the remainder, so 12345678 ms becomes
        // "12345".
        params.add("timestamp", String.valueOf(System.currentTimeMillis()/1000));
        // Added last so the signature covers every field above; a field added after this line
        // would be sent unsigned.
        params.add("api_sign", SignUtil.sign(params.paramList));

        HttpUtil.send(HttpRequest.HttpMethod.POST, ApiConfig.memberUrl+"?a=changepwd&c=user",params, new ResetPasswordCallback(ForgetPasswordActivity.this));
    }


    public void sendMsg() {
        showLoading(false);
        // The button is made unclickable before the request goes out, so later taps are ignored
        // from here on.
        sendMsg.setClickable(false);
        RequestParams params = new RequestParams();
        params.add("status", "pwd");
        params.add("mobile",phoneView.getText().toString());
        params.add("ver", "1.0");
        params.add("app", "android");
        params.add("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.add("api_sign", SignUtil.sign(params.paramList));

        HttpUtil.send(HttpRequest.HttpMethod.POST, ApiConfig.smsUrl + "?a=sendMsg&c=sms", params, new SendSmsCodeCallback(this));
    }

    public void initTimer() {
        timer = new Timer();
        // The first run is immediate (delay 0), then one every 1000 ms on the Timer's own
        // background thread, not the UI thread.
        timer.schedule(new CodeCountdownTask(this), 0, 1000);
    }

    @Override
    public void onClick(View v) {
        if(v==save){
            // 确保数据都填上
            if(!phoneView.getText().toString().equals("")&&!smsView.getText().toString().equals("")&&!passwordView.getText().toString().equals("")){
                //判断密码长度是否正确
                if(passwordView.getText().toString().length() >= 6 && passwordView.getText().toString().length() <= 16 ){
                    // Reached only when all three fields are non-empty and the password has 6 to
                    // 16 characters; a 5-character password shows the length toast instead.
                    changePassword();
                }else{
                    UIUtil.showToast(context, "密码长度有误");
                }
            }else{
                UIUtil.showToast(context,"请正确输入信息");
            }
        }else if (v.getId() == R.id.forget_password) {
            //直接进入注册界面
            Intent intent = new Intent(context, RegisterActivity.class);
            startActivity(intent);
            finish();
        }else if (v == sendMsg) {
            //如果获取验证码的话，
            if (phoneView.getText().toString().equals("") || phoneView.getText().toString().length() <= 10) {
                // The phone number must be longer than 10 characters: "1380013800" (10) is
                // refused, and an 11-digit number goes on to sendMsg().
                UIUtil.showToast(context, "请正确输入手机号码");
            } else {
                sendMsg();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back opens the login screen and finishes this one; returning true skips the default
            // back handling.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return true;

        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        // Drops every callback and message still pending on handler, so none of them runs after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
