/*
 * Long-press handler for one cart row that opens the adapter's delete dialog for the stored
 * position and product.
 */
package unnamed;

import android.view.View;

import com.quabelor.quxiu.adapter.UpgradeShoppingCartAdapter;
import com.quabelor.quxiu.model.CartProduct;

public final class CartItemLongClickListener implements View.OnLongClickListener {
	final UpgradeShoppingCartAdapter adapter;
	final int position;
	final CartProduct product;

	public CartItemLongClickListener(UpgradeShoppingCartAdapter adapter,
			int position, CartProduct product) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.product = product;
	}

	@Override
	public final boolean onLongClick(View view) {
		adapter.initDeleteDialog(position, product);
		// Returning false leaves the long press unconsumed, so Android may also deliver a normal
		// click to the view when the finger is lifted.
		return false;
	}

}
