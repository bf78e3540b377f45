/*
 * When the delete dialog is confirmed, zeros the chosen cart line's quantity, posts an EnabledFlag
 * on EventBus and sends the edited line to ShoppingCartService.editCartItem;
 * CartDeleteResultListener then handles the server reply using the quantity saved here.
 */
package unnamed;

import android.content.DialogInterface;

import com.quabelor.quxiu.adapter.UpgradeShoppingCartAdapter;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.custom.MyList;
import com.quabelor.quxiu.model.CartProduct;
import com.quabelor.quxiu.service.ShoppingCartService;

import de.greenrobot.event.EventBus;

public final class CartDeleteClickListener implements DialogInterface.OnClickListener {

	final UpgradeShoppingCartAdapter adapter;
	final int position;
	final CartProduct product;

	public CartDeleteClickListener(UpgradeShoppingCartAdapter adapter, int position, CartProduct product) {
		this.adapter = adapter;
		this.position = position;
		this.product = product;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		int num;
		// The fragment's normal flag picks productList or orderList; adapter row 0 has no list
		// entry, so adapter position p maps to list index p - 1.
		if (this.adapter.fragment.normal) {
			// The old quantity is read before zeroing so the result listener can subtract price
			// times this count from the selected sums.
			num = BaseApplication.productList.get(this.position - 1).getNum();
			BaseApplication.productList.get(this.position - 1).setNum(0);
		} else {
			num = BaseApplication.orderList.get(this.position - 1).getNum();
			BaseApplication.orderList.get(this.position - 1).setNum(0);
		}
		EventBus.getDefault().post(new EnabledFlag());
		MyList list = this.adapter.fragment.normal ? BaseApplication.productList : BaseApplication.orderList;
		ShoppingCartService.editCartItem(adapter.getContext(), list.get(this.position - 1),
				new CartDeleteResultListener(this, num));
	}
}
