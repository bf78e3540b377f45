/*
 * Settings screen with a developer switch, an update check and logout. The switch starts from
 * ApiConfig.debug, is visible only when ApiConfig.isDebuggable returns true, and reports its
 * changes to ConfigCheckedChangeListener. Tapping check builds an UpdateChecker, shows its loading
 * state and hands a VersionCheckCallback to UpdateService.checkVersion. Logout shows a
 * confirmation dialog only when a user is logged in.
 */
package com.quabelor.quxiu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.service.UpdateService;
import com.quabelor.util.UIUtil;

import unnamed.ApiConfig;
import unnamed.ConfigCheckedChangeListener;
import unnamed.DialogDismissListener;
import unnamed.LogReporter;
import unnamed.LogoutConfirmListener;
import unnamed.UpdateChecker;
import unnamed.VersionCheckCallback;

/**设置*/
public class ConfigActivity extends BaseFragmentActivity {
	
	/**开发者模式开关*/
	private Switch testSwitch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config);
		initView();
		
		// Records a page view under page_setting, with both extra fields empty.
		LogReporter.createPageLog(context, "page_setting", "", "");
	}
	
	private void initView() {
		findViewById(R.id.check).setOnClickListener(this);		
		findViewById(R.id.login_out).setOnClickListener(this);
		testSwitch = ((Switch) findViewById(R.id.switch_developer));
		testSwitch.setChecked(ApiConfig.debug);
		ApiConfig.refreshUrls();
		
		if (ApiConfig.isDebuggable(ConfigActivity.this)) {
			findViewById(R.id.developer).setVisibility(View.VISIBLE);
			findViewById(R.id.switch_developer).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.developer).setVisibility(View.GONE);
			findViewById(R.id.switch_developer).setVisibility(View.GONE);
		}
		testSwitch.setOnCheckedChangeListener(new ConfigCheckedChangeListener(ConfigActivity.this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check:
			UpdateChecker checker = new UpdateChecker(ConfigActivity.this);
			// Any exception from the version check is printed and swallowed, and the screen stays
			// open.
			try {
				checker.showLoading();
				checker.getVersionName();
				Activity activity = checker.activity;
				checker.getVersionName();
				UpdateService.checkVersion(activity, 
						new VersionCheckCallback(checker));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.login_out:
			// Without a logged-in user, a toast is shown instead of the dialog.
			if (BaseApplication.user != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this); 
		        builder.setTitle("提示"); 
		        builder.setMessage("确定要退出登录吗？"); 
		        builder.setPositiveButton("确认", 
		        		new LogoutConfirmListener(ConfigActivity.this));
		        builder.setNegativeButton("取消", 
		        		new DialogDismissListener(ConfigActivity.this));
		        builder.show();
			} else {
				UIUtil.showToast(context, "您还未登录！");
			}
			break;
		default:
			break;
		}
	}
}
