/*
 * Turns a click into onBuyClick(1) on the listener given at construction; when that listener is a
 * CancelOrderButtonClick, choice 1 only dismisses the dialog.
 */
package unnamed;

import android.view.View;

import com.quabelor.quxiu.activity.BaseFragmentActivity;
import com.quabelor.quxiu.activity.OrderDetailActivity;

/**
 * The dismiss button (method_two) of the cancel-order dialog: choice 1.
 */
public final class CancelDialogSecondButtonListener implements View.OnClickListener {

    final OrderDetailActivity activity;
    final BaseFragmentActivity.BuyButtonClick listener;

    public CancelDialogSecondButtonListener(OrderDetailActivity activity, BaseFragmentActivity.BuyButtonClick listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        this.listener.onBuyClick(1);
    }
}
