/*
 * Static helpers that read and write ints, longs and booleans in the default SharedPreferences.
 * The preferences object and one Editor are created on first use and kept in static fields, so
 * later calls ignore the context they pass; each put commits synchronously.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class SharedPrefs {
	private static SharedPreferences preferences = null;
	private static SharedPreferences.Editor editor = null;

	public static int getIntPref(Context context, String key, int defaultValue) {
		return getPreferences(context).getInt(key, defaultValue);
	}
	public static long getLongPref(Context context, String key) {
		// A missing key reads as 0.
		return getPreferences(context).getLong(key, 0);
	}

	public static Boolean getBooleanPref(Context context, String key, Boolean defaultValue) {
		// defaultValue is unboxed, so a null default throws NullPointerException.
		return Boolean.valueOf(getPreferences(context).getBoolean(key, defaultValue));
	}

	private static SharedPreferences getPreferences(Context context) {
		if(null == preferences){
			preferences = PreferenceManager.getDefaultSharedPreferences(context);
		}

		return preferences;
	}

	public static void putIntPref(Context context, String key, int value) {
		getEditor(context).putInt(key, value).commit();
	}

	public static void putLongPref(Context context, String key, long value) {
		getEditor(context).putLong(key, value).commit();
	}

	public static void putBooleanPref(Context context, String key, Boolean value) {
		getEditor(context).putBoolean(key, value).commit();
	}

	private static SharedPreferences.Editor getEditor(Context context) {
	        /* The editor is a means of actually writing values to the preferences set */
		if(null == editor){
			// This single editor is reused for every put.
			editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		}

		return editor;
	}
}
