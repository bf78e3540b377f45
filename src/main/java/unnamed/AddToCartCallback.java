/*
 * Handles the server's reply to a quick-buy check for one flash product. The JSON body is parsed;
 * when its "rand" field is 1 a one-unit cart entry is built and passed to
 * ShoppingCartService.addToCart, otherwise the adapter's success dialog is shown with the returned
 * "name" text. The adapter's progDialog is dismissed on success, on a JSON parse error and on HTTP
 * failure, so it must have been created before the request was sent.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.adapter.QuickBuyAdapter;
import com.quabelor.quxiu.model.CartProduct;
import com.quabelor.quxiu.model.FlashProduct;
import com.quabelor.quxiu.service.ShoppingCartService;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public final class AddToCartCallback extends ResponseCallback<String> {
	final QuickBuyAdapter adapter;
	final FlashProduct product;
	final View view;

	public AddToCartCallback(QuickBuyAdapter adapter, FlashProduct product,
			View view) {
		super();
		this.adapter = adapter;
		this.product = product;
		this.view = view;
	}

	@Override
	public final void onSuccess(ResponseInfo<String> info) {
		try {
			final JSONObject jsonObject = new JSONObject(info.result);
			final int rand = jsonObject.optInt("rand");
			final int messageFrequency = jsonObject.optInt("num");
			final String message = jsonObject.optString("name");
			if (rand == 1) {// 添加购物车
				final CartProduct cart = new CartProduct();
				cart.setProductid(product.getProductid());
				if (product.getSuxing() != null) {
					// The chosen attribute is read from the tag of the view passed in; products
					// with no suxing value send an empty string instead.
					cart.setAttr((String) view.getTag());
				} else {
					cart.setAttr("");
				}
				cart.setNum(1);
				ShoppingCartService.addToCart(this.adapter.context,
						cart, new CartAddListener(this));

			} else {
				final Dialog dialog = new Dialog(adapter.context,
						R.style.dialog_loaing2);
				adapter.initSucessDialog(dialog, message);
				dialog.show();
			}
			adapter.progDialog.dismiss();
		} catch (JSONException e) {
			e.printStackTrace();
			adapter.progDialog.dismiss();
		}
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		adapter.progDialog.dismiss();
	}

	@Override
	public final boolean isActive() {
		// The callback counts as active only while the adapter still holds a context.
		return adapter.context != null;
	}

}
