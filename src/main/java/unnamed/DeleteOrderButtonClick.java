package unnamed;

import com.quabelor.quxiu.activity.BaseFragmentActivity;
import com.quabelor.quxiu.activity.OrderDetailActivity;

/**
 * The answer of the delete-order dialog: 0 confirms, any other choice only closes it.
 */
public final class DeleteOrderButtonClick implements BaseFragmentActivity.BuyButtonClick {

    final OrderDetailActivity activity;

    public DeleteOrderButtonClick(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBuyClick(int which) {
        activity.deleteOrderDialog.dismiss();
        if (which == 0) {
            activity.deleteOrder();
        }
    }
}
