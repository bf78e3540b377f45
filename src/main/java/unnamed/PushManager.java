/*
 * Wraps the push SDK: init stores the context and starts the SDK, and setAliasForUser registers
 * the logged-in user's id as the alias, reporting to AliasCallback, which may queue a retry on the
 * shared handler. init must run first, and BaseApplication.user must be set.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.quabelor.quxiu.application.BaseApplication;

public final class PushManager {
	private static Context appContext;
	static String TAG = "PushService";
	public static final TagAliasCallback aliasCallback = new AliasCallback();
	public static final Handler handler = new PushHandler();

	public static void setAliasForUser() {
		JPushInterface.setAlias(PushManager.appContext
				.getApplicationContext(), BaseApplication.user
				.getUserId(), aliasCallback);
	}

	public static void init(Context context) {
		PushManager.appContext = context;
		// Debug mode is switched on at every init.
		JPushInterface.setDebugMode(true);
		JPushInterface.init(context);
	}
}
