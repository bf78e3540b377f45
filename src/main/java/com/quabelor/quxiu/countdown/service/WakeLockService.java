package com.quabelor.quxiu.countdown.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

/**
 * Keeps the CPU awake while the cart countdown runs on an alarm that does not wake the device.
 */
public class WakeLockService extends Service {

	private PowerManager.WakeLock wakeLock;

	@Override
	public void onCreate() {
		super.onCreate();
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "quxiu:countdown");
		wakeLock.acquire();
	}

	@Override
	public void onDestroy() {
		wakeLock.release();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
