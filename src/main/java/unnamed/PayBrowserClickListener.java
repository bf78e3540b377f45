/*
 * Forwards a click to the buy-button listener with choice 0, which CartOrderBuyListener turns into
 * the browser pay page after its address check.
 */
package unnamed;

import android.view.View;

import com.quabelor.quxiu.activity.BaseFragmentActivity;
import com.quabelor.quxiu.activity.CartOrderActivity;

/**
 * The buy button click listener for browser pay
 * 购买按钮点击事件，用于浏览器支付
 * 
 */
public final class PayBrowserClickListener implements View.OnClickListener {

	final CartOrderActivity activity;
	final BaseFragmentActivity.BuyButtonClick listener;

	public PayBrowserClickListener(CartOrderActivity activity, BaseFragmentActivity.BuyButtonClick listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		this.listener.onBuyClick(0);
	}
}
