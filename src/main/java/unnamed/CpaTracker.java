/*
 * Static entry points that check their string argument and forward to SdkFacade or to aj. Calls
 * with a null or empty app id or name return without doing anything. Each custom tracker sends its
 * fixed event name with an empty second argument through SdkFacade.trackEvent.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.talkingdata.sdk.aj;

public final class CpaTracker {
	static boolean debugEnabled = true;
	static String logTag = "TDLOG";
	static String sdkVersion = "2.2.23";

	public static void init(Context context, String appId,
			String channelId) {
		// TextUtils.isEmpty treats null and "" alike, so init quietly does nothing without an app
		// id, while an id made only of spaces still passes.
		if (!TextUtils.isEmpty(appId)) {
			if (debugEnabled) {
				new StringBuilder()
						.append("TalkingDataAppCpa SDK init--->appid:")
						.append(appId).append(" channelId:")
						.append(channelId).append(" sdk: ")
						.append(sdkVersion).append(" Type:Android_Native_SDK");
			}
			SdkFacade.init(context, appId, channelId);
		}
	}

	public static void trackEvent(String name) {
		if (TextUtils.isEmpty(name))
			return;
		// Same null and empty guard as the other trackers, so aj.a only ever receives a name with
		// at least one character.
		aj.a(name);
	}

	public static void trackAction(String name) {
		if (TextUtils.isEmpty(name)) {
			return;
		}
		aj.b(name);
	}

	public static void trackCustom1() {
		SdkFacade.trackEvent("_cust1", "");
	}

	public static void trackCustom2() {
		SdkFacade.trackEvent("_cust2", "");
	}

	public static void trackCustom4() {
		SdkFacade.trackEvent("_cust4", "");
	}

	public static void trackCustom5() {
		SdkFacade.trackEvent("_cust5", "");
	}

	public static void trackCustom6() {
		SdkFacade.trackEvent("_cust6", "");
	}

	public static void trackCustom7() {
		SdkFacade.trackEvent("_cust7", "");
	}
}
