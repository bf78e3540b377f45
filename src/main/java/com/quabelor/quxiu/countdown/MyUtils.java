package com.quabelor.quxiu.countdown;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

import unnamed.SharedPrefs;

/**
 * Network switches for the cart countdown's silent mode. Mobile data is switched through the
 * ConnectivityManager calls the platform hides; where they are missing or not allowed, data counts
 * as off and switching does nothing.
 */
public class MyUtils {

	public enum ScreenState {
		LOCK, MYAPP, OTHERAPP
	}

	public static boolean isMobileDataEnabled(Context context) {
		try {
			Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true);
			return (Boolean) method.invoke(context.getSystemService(Context.CONNECTIVITY_SERVICE));
		} catch (Exception e) {
			return false;
		}
	}

	public static void setMobileDataEnabled(boolean enabled, Context context) {
		try {
			Method method = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", boolean.class);
			method.setAccessible(true);
			method.invoke(context.getSystemService(Context.CONNECTIVITY_SERVICE), enabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With restore true, puts mobile data and Wi-Fi back as they were saved when the countdown
	 * switched the network off.
	 */
	public static void updateCartState(boolean restore, Context context) {
		if (restore) {
			setMobileDataEnabled(SharedPrefs.getBooleanPref(context, "mobile_network_was_enabled", false), context);
			((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
					.setWifiEnabled(SharedPrefs.getBooleanPref(context, "wifi_was_enabled", false));
		}
	}
}
