/*
 * Static accessors over the default preferences, reached through SharedPrefs and the application
 * instance, for ticking, silent mode and the current running type; unset flags read as false and
 * an unset type reads as 0.
 */
package unnamed;

import com.quabelor.quxiu.application.BaseApplication;

public final class AppPrefs {

	public static boolean isTickingEnabled() {
		return SharedPrefs.getBooleanPref(BaseApplication.getInstance(), "pref_enable_ticking", false);
	}

	public static boolean isNowRunningTypePomodoro() {
		// Only type code 1 counts as pomodoro; the default 0 and any other code do not.
		return getRunningType() == 1;
	}

	public static int getRunningType() {
		return SharedPrefs.getIntPref(BaseApplication.getInstance(), "now_running_type", 0);
	}

	public static void setRunningType(final int code) {
		SharedPrefs.putIntPref(BaseApplication.getInstance(), "now_running_type", code);
	}

	public static boolean isSilentModeEnabled() {
		return SharedPrefs.getBooleanPref(BaseApplication.getInstance(), "pref_silent_mode", false);
	}
}
