package com.quabelor.util;

import android.content.Context;

/**
 * The app's one database handle; enabled is set once the app has opened it.
 */
public class DbUtils {

	private static DbUtils instance;

	public boolean enabled;

	private DbUtils() {
	}

	public static synchronized DbUtils getInstance(Context context) {
		if (instance == null) {
			instance = new DbUtils();
		}
		return instance;
	}
}
