/*
 * Receives the push service's answer to an alias request; only code 6002 leads anywhere, by
 * queuing a delayed retry on PushManager's shared handler.
 */
package unnamed;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

final class AliasCallback implements TagAliasCallback {
    AliasCallback() {
    }

    @Override
    public final void gotResult(int code, String alias, Set<String> tags) {
        switch (code) {
            case 0:
                String successTag = PushManager.TAG;
                return;
            case 6002:
                // Retry setting the alias a minute later
                String retryTag = PushManager.TAG;
                // PushHandler ignores the alias carried in obj and re-reads the current user's id
                // when the message fires.
                PushManager.handler.sendMessageDelayed(PushManager.handler.obtainMessage(1001, alias), 60000);
                return;
            default:
                String errorTag = PushManager.TAG;
				return;
		}
	}
}
