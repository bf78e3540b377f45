/*
 * Dispatches messages posted by the push code: what 1001 re-runs PushManager.setAliasForUser, and
 * every other code is dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class PushHandler extends Handler {
	PushHandler() {
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		default:
			String str = PushManager.TAG;
			new StringBuilder().append("Unhandled msg - ")
					.append(message.what);
			return;
		case 1001:
			PushManager.setAliasForUser();
		}

	}
}
