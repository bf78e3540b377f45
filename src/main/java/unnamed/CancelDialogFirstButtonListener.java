/*
 * Turns a click into onBuyClick(0) on the listener given at construction; when that listener is a
 * CancelOrderButtonClick, choice 0 dismisses the dialog and then cancels the order.
 */
package unnamed;

import android.view.View;

import com.quabelor.quxiu.activity.BaseFragmentActivity;
import com.quabelor.quxiu.activity.OrderDetailActivity;

/**
 * The confirm button (method_one) of the cancel-order dialog: choice 0.
 */
public final class CancelDialogFirstButtonListener implements View.OnClickListener {

    final OrderDetailActivity activity;
    final BaseFragmentActivity.BuyButtonClick listener;

    public CancelDialogFirstButtonListener(OrderDetailActivity activity, BaseFragmentActivity.BuyButtonClick listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        this.listener.onBuyClick(0);
    }
}
