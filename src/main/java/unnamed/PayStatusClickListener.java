/*
 * Forwards a click to the buy-button listener with choice 1, which CartOrderBuyListener turns into
 * the pay status page for a failed order after its address check.
 */
package unnamed;

import android.view.View;

import com.quabelor.quxiu.activity.BaseFragmentActivity;
import com.quabelor.quxiu.activity.CartOrderActivity;

/**
 * The buy button click listener for pay status
 * 购买按钮点击事件，用于支付状态
 * 
 */
public final class PayStatusClickListener implements View.OnClickListener {

	final CartOrderActivity activity;
	final BaseFragmentActivity.BuyButtonClick listener;

	public PayStatusClickListener(CartOrderActivity activity, BaseFragmentActivity.BuyButtonClick listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		this.listener.onBuyClick(1);
	}
}
