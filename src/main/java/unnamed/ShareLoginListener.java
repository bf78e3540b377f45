/*
 * Receives ShareSDK login callbacks and runs each on the UI thread of the Activity passed in: an
 * error shows a toast and hides loading, completion binds the third-party account, and cancel
 * hides loading. The type passed in is handed on when binding.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.quabelor.quxiu.service.QuickLoginService;

import java.util.HashMap;

public final class ShareLoginListener implements PlatformActionListener {
    final Context context;
    final QuickLoginService.Type type;

    public ShareLoginListener(Context context, QuickLoginService.Type type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public final void onError(Platform platform, int action, Throwable t) {
        // Only this callback checks context for null; onComplete and onCancel require it to be a
        // non-null Activity.
        if (this.context != null) {
            ((Activity) this.context).runOnUiThread(new LoginErrorRunnable(this));
        }
    }

    @Override
    public final void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        res.toString();
        ((Activity) this.context).runOnUiThread(new LoginCompleteRunnable(this, platform));
    }

    @Override
    public final void onCancel(Platform platform, int action) {
        ((Activity) this.context).runOnUiThread(new LoginCancelRunnable(this));
	}
}
