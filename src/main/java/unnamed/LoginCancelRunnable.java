/*
 * Runs on the UI thread after a third-party login is cancelled and only hides the loading view;
 * the owner's context must be a LoginActivity.
 */
package unnamed;

import com.quabelor.quxiu.activity.LoginActivity;

final class LoginCancelRunnable implements Runnable {
    final ShareLoginListener owner;

    LoginCancelRunnable(ShareLoginListener shareLoginListener) {
        this.owner = shareLoginListener;
    }

    @Override
    public final void run() {
        ((LoginActivity) this.owner.context).hideLoading();
    }
}
