/*
 * Click listener bound to one cart row: it keeps that row's position and product and, on click,
 * asks the adapter to open its delete dialog for that item.
 */
package unnamed;

import android.view.View;

import com.quabelor.quxiu.adapter.UpgradeShoppingCartAdapter;
import com.quabelor.quxiu.model.CartProduct;

public final class CartItemClickListener implements View.OnClickListener {
	final UpgradeShoppingCartAdapter adapter;
	final int position;
	final CartProduct product;

	public CartItemClickListener(UpgradeShoppingCartAdapter adapter,
			int position, CartProduct product) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.product = product;
	}

	@Override
	public final void onClick(View view) {
		adapter.initDeleteDialog(position, product);
	}

}
