// Stands in for the TalkingData AppCpa SDK's entry class that CpaTracker calls under this name; no
// registry serves that SDK. It sends nothing and keeps what it is given in recorded.
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class SdkFacade {
	public static final List<String> recorded = new ArrayList<String>();

	public static void init(Context context, String appId, String channelId) {
		recorded.add("init:" + appId + ":" + channelId);
	}

	public static void trackEvent(String name, String label) {
		recorded.add("event:" + name + ":" + label);
	}
}
