/*
 * Fills the express screen from an order query. It shows loading on start, then appends the
 * returned orders or switches to the empty state, and hides loading in both cases.
 */
package unnamed;

import com.quabelor.quxiu.activity.ExpressActivity;
import com.quabelor.quxiu.service.OrderService;

import java.util.List;

public final class ExpressOrderListener implements OrderService.OrderListener {

    final ExpressActivity activity;

    public ExpressOrderListener(ExpressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        activity.showLoading(true);
    }

    @Override
    public final void onOrderResult(Object data) {
        List orders = (List) data;
        if (orders != null) {
            // Orders are appended rather than replacing the list, so repeated results add up in
            // the list.
            activity.list.addAll(orders);
            activity.adapter.notifyDataSetChanged();
            activity.haveExpress();
        } else {
            activity.nullExpress();
        }
        activity.hideLoading();
    }
}
