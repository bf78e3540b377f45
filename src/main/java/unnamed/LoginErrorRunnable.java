/*
 * Runs on the UI thread after a third-party authorisation fails: it shows a retry toast and hides
 * the loading view; the owner's context must be a LoginActivity.
 */
package unnamed;

import com.quabelor.quxiu.activity.LoginActivity;
import com.quabelor.util.UIUtil;

final class LoginErrorRunnable implements Runnable {
    final ShareLoginListener owner;

    LoginErrorRunnable(ShareLoginListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        UIUtil.showToast(this.owner.context, "授权失败，请重试！");
        ((LoginActivity) this.owner.context).hideLoading();
    }
}
