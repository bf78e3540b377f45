/*
 * A second order-row click handler with the same effect as OrderDetailClickListener: each click
 * calls the adapter's goDetail with position, section and order fields.
 */
package unnamed;

import android.view.View;

import com.quabelor.quxiu.fragment.OrderListFragment;
import com.quabelor.quxiu.model.Order;

public final class OrderDetailSecondClickListener implements View.OnClickListener {
    final OrderListFragment.OrderAdapter adapter;
    final int position;
    final Order order;
    final int section;

    public OrderDetailSecondClickListener(final OrderListFragment.OrderAdapter adapter, final int position, final Order order, final int section) {
        this.adapter = adapter;
        this.position = position;
        this.order = order;
        this.section = section;
    }

    @Override
    public final void onClick(final View view) {
        // Position and section are fixed when the listener is built, so a reused row needs a new
        // listener to report its new place.
        this.adapter.goDetail(this.position, this.order.getOrder_sn(), this.order.getOrder_status(), this.section, this.order.getTime());
    }
}
