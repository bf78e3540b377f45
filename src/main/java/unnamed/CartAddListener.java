package unnamed;

import com.quabelor.quxiu.service.ShoppingCartService;

/**
 * Receives the start and result of the cart add begun by AddToCartCallback; both methods are
 * empty, so the outcome is ignored.
 */
final class CartAddListener implements ShoppingCartService.CartListener {
	final AddToCartCallback parent;

	CartAddListener(AddToCartCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void onStart() {
		
	}

	@Override
	public final void onAddResult(boolean isSuccess) {
	
	}
}
