package unnamed;

import com.quabelor.quxiu.activity.BaseFragmentActivity;
import com.quabelor.quxiu.activity.OrderDetailActivity;

/**
 * The answer of the cancel-order dialog: 0 confirms, any other choice only closes it.
 */
public final class CancelOrderButtonClick implements BaseFragmentActivity.BuyButtonClick {

    final OrderDetailActivity activity;

    public CancelOrderButtonClick(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBuyClick(int which) {
        activity.cancleOrderDialog.dismiss();
        if (which == 0) {
            activity.cancelOrder();
        }
    }
}
