/*
 * Click handler for an order row that hands the row position, section and the order's serial,
 * status and time to the adapter's goDetail.
 */
package unnamed;

import android.view.View;

import com.quabelor.quxiu.fragment.OrderListFragment;
import com.quabelor.quxiu.model.Order;

public final class OrderDetailClickListener implements View.OnClickListener {
    final OrderListFragment.OrderAdapter adapter;
    final int position;
    final Order order;
    final int section;

    public OrderDetailClickListener(final OrderListFragment.OrderAdapter adapter, final int position, final Order order, final int section) {
        this.adapter = adapter;
        this.position = position;
        this.order = order;
        this.section = section;
    }

    @Override
    public final void onClick(final View view) {
        // The Order's getters run at click time, while position and section stay as captured at
        // construction.
        this.adapter.goDetail(this.position, this.order.getOrder_sn(), this.order.getOrder_status(), this.section, this.order.getTime());
    }
}
