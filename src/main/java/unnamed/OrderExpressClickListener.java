/*
 * Opens ExpressActivity for one order on click, sending its serial as order_sn, its time as date
 * and the Order object as order.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.quabelor.quxiu.activity.ExpressActivity;
import com.quabelor.quxiu.fragment.OrderListFragment;
import com.quabelor.quxiu.model.Order;

public final class OrderExpressClickListener implements View.OnClickListener {
    final OrderListFragment.OrderAdapter adapter;
    final Order order;

    public OrderExpressClickListener(final OrderListFragment.OrderAdapter adapter, final Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent();
        intent.putExtra("order_sn", this.order.getOrder_sn());
        intent.putExtra("date", this.order.getTime());
        intent.putExtra("order", this.order);
        intent.setClass(this.adapter.fragment.getActivity(), ExpressActivity.class);
        // Needs the adapter's fragment to be attached, since its activity both resolves the target
        // class and starts it.
        this.adapter.fragment.getActivity().startActivity(intent);
    }
}
