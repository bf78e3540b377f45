package com.quabelor.quxiu.countdown.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.quabelor.quxiu.countdown.MyUtils;

import unnamed.AppPrefs;
import unnamed.CartCountdownFinishHandler;
import unnamed.CountdownTickTask;

/**
 * Target of the cart countdown's alarm: it starts when the time the cart is held runs out, and its
 * handler (CartCountdownFinishHandler) ends the countdown.
 */
public class CDService extends Service {

	public Handler handler;

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new CartCountdownFinishHandler(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handler.post(new CountdownTickTask(this));
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 倒计时结束: nothing runs any more, the network switched off in silent mode comes back, and
	 * the service stops.
	 */
	public static void onTimerFinished(CDService service) {
		AppPrefs.setRunningType(0);
		if (AppPrefs.isSilentModeEnabled()) {
			MyUtils.updateCartState(true, service);
		}
		service.stopSelf();
	}
}
