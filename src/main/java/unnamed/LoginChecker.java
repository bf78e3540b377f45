package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quabelor.quxiu.activity.LoginActivity;
import com.quabelor.quxiu.application.BaseApplication;

/**
 * The login gate: a step that needs a user goes on only when one is logged in, otherwise the
 * login screen opens.
 */
public final class LoginChecker {

	public static boolean isLoggedIn(Activity activity) {
		return checkLogin(activity);
	}

	public static boolean checkLogin(Context context) {
		if (BaseApplication.getUser() != null) {
			return true;
		}
		redirectToLogin(context);
		return false;
	}

	public static void redirectToLogin(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
