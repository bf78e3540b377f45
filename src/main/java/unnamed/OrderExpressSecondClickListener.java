/*
 * Second express-screen click handler for an order, identical in effect to
 * OrderExpressClickListener: each click builds an explicit intent with order_sn, date and order
 * extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.quabelor.quxiu.activity.ExpressActivity;
import com.quabelor.quxiu.fragment.OrderListFragment;
import com.quabelor.quxiu.model.Order;

public final class OrderExpressSecondClickListener implements View.OnClickListener {
    final OrderListFragment.OrderAdapter adapter;
    final Order order;

    public OrderExpressSecondClickListener(final OrderListFragment.OrderAdapter adapter, final Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent();
        intent.putExtra("order_sn", this.order.getOrder_sn());
        intent.putExtra("date", this.order.getTime());
        intent.putExtra("order", this.order);
        // The explicit intent targets ExpressActivity through the fragment's activity, which must
        // not be null at click time.
        intent.setClass(this.adapter.fragment.getActivity(), ExpressActivity.class);
        this.adapter.fragment.getActivity().startActivity(intent);
    }
}
