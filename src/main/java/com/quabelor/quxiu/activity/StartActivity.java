package com.quabelor.quxiu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.quabelor.quxiu.R;

import unnamed.StartRedirectTask;

/**
 * 启动页: shows the splash for a moment, then StartRedirectTask opens the intro or the home tab.
 */
public class StartActivity extends BaseFragmentActivity {

	private static final long SPLASH_TIME = 1500;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		new Handler().postDelayed(new StartRedirectTask(this), SPLASH_TIME);
	}

	@Override
	public void onClick(View v) {

	}
}
