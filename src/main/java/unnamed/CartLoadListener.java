/*
 * Receives the cart fetch started after a successful login. Both callbacks are empty, so the fetch
 * runs with no UI reaction.
 */
package unnamed;

import com.quabelor.quxiu.service.ShoppingCartService;

final class CartLoadListener implements ShoppingCartService.GetCartListener {
    final LoginCallback callback;

    CartLoadListener(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onCartResult(boolean result, Object extra) {

    }
}
