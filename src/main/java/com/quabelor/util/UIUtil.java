package com.quabelor.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import unnamed.ShowActivityToastTask;
import unnamed.ShowContextToastTask;

/**
 * Toasts from any thread. One toast is shared, so a new message replaces the one on screen.
 */
public class UIUtil {

	public static Toast toast;

	public static void showToast(Context context, String message) {
		if (context instanceof Activity) {
			((Activity) context).runOnUiThread(new ShowActivityToastTask((Activity) context, message));
		} else {
			new Handler(Looper.getMainLooper()).post(new ShowContextToastTask(context, message));
		}
	}

	public static void toast(Context context, String message) {
		showToast(context, message);
	}
}
