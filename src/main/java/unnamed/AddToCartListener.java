/*
 * Reacts to the result of an add-to-cart request made from the product detail screen. For either
 * outcome it shows a short toast built from the toast_detail layout, with a success or a failure
 * message. Only a success also calls CpaTracker.trackCustom5.
 */
package unnamed;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.activity.ProductDetailActivity;
import com.quabelor.quxiu.service.ShoppingCartService;

public final class AddToCartListener implements ShoppingCartService.CartListener {

	final ProductDetailActivity activity;

	public AddToCartListener(final ProductDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Nothing is shown when the request starts.
	 */
	@Override
	public final void onStart() {
	}

	@Override
	public final void onAddResult(boolean result) {
		if (result) {
			Toast toast = new Toast(activity.getApplicationContext());
			toast.setDuration(Toast.LENGTH_SHORT);
			TextView addSuccess = (TextView) activity.getLayoutInflater().inflate(R.layout.toast_detail, null);
			addSuccess.setText("恭喜，宝贝已添加到购物车");
			toast.setView(addSuccess);
			toast.show();
			CpaTracker.trackCustom5();
		} else {
			Toast toast = new Toast(activity.getApplicationContext());
			toast.setDuration(Toast.LENGTH_SHORT);
			TextView addSuccess = (TextView) activity.getLayoutInflater().inflate(R.layout.toast_detail, null);
			addSuccess.setText("宝贝添加购物车失败");
			toast.setView(addSuccess);
			toast.show();
		}
		// Both steps run after either outcome, so the cart count is reloaded and the fixed-action
		// broadcast is sent even when the add failed.
		activity.initCartNum();
		Intent mIntent = new Intent("com.quabelor.service.receiver");
		activity.sendBroadcast(mIntent);
	}
}
