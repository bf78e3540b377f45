/*
 * Logs the user out when the dialog is confirmed. It clears the stored session, the in-memory
 * user, and the cart, product, backup and order lists in BaseApplication. It then replaces the
 * push alias and closes the config screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.quabelor.quxiu.activity.ConfigActivity;
import com.quabelor.quxiu.application.BaseApplication;

public final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final ConfigActivity activity;

    public LogoutConfirmListener(ConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UserSession.clearUser(activity.context);
        BaseApplication.user = null;
        BaseApplication.cartProducts.clear();
        BaseApplication.productList.clear();
        BaseApplication.cartProductsBackup.clear();
        BaseApplication.orderList.clear();
        // The concatenation yields "_1", which replaces the user-id alias that login set.
        PushUtil.setPushAlias(activity, "_" + 1);
        activity.finish();
    }
}
