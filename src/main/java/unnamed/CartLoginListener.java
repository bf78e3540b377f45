/*
 * Ends the login screen once the cart fetch after a quick login returns: success or not, it hides
 * loading and finishes the activity.
 */
package unnamed;

import com.quabelor.quxiu.activity.LoginActivity;
import com.quabelor.quxiu.service.ShoppingCartService;

final class CartLoginListener implements ShoppingCartService.GetCartListener {
    final QuickLoginCallback owner;

    CartLoginListener(QuickLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() {
    }

    /**
     * The owner's context must be a LoginActivity, or these casts throw.
     */
    @Override
    public final void onCartResult(boolean isSuccess, Object data) {
        ((LoginActivity) this.owner.context).hideLoading();
        ((LoginActivity) this.owner.context).finish();
    }
}
