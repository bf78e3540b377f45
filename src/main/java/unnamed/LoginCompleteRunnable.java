/*
 * Runs on the UI thread after a third-party authorisation succeeds, passing the platform's stored
 * user id and user name, with the owner's login type, to QuickLoginService to bind the account.
 */
package unnamed;

import cn.sharesdk.framework.Platform;

import com.quabelor.quxiu.service.QuickLoginService;

final class LoginCompleteRunnable implements Runnable {
    final ShareLoginListener owner;
    final Platform platform;

    LoginCompleteRunnable(ShareLoginListener owner, Platform platform) {
        this.owner = owner;
        this.platform = platform;
    }

    @Override
    public final void run() {
        QuickLoginService.bindThirdPartyAccount(this.owner.context, this.platform.getDb().getUserId(), this.platform.getDb().getUserName(), this.owner.type);
    }
}
