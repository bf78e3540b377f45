/*
 * Binds one Order to a click that starts ExpressActivity from the adapter's fragment activity; the
 * extras are read from the Order at click time, not when the listener is built.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.quabelor.quxiu.activity.ExpressActivity;
import com.quabelor.quxiu.fragment.OrderListFragment;
import com.quabelor.quxiu.model.Order;

/**
 * Click handler that opens ExpressActivity with "order_sn", "date" and the Order.
 */
public final class OrderDateExpressClickListener implements View.OnClickListener {
    final OrderListFragment.OrderAdapter adapter;
    final Order order;

    public OrderDateExpressClickListener(final OrderListFragment.OrderAdapter adapter, final Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent();
        intent.putExtra("order_sn", this.order.getOrder_sn());
        intent.putExtra("date", this.order.getTime());
        // Passing the Order itself compiles only because Order is Serializable or Parcelable.
        intent.putExtra("order", this.order);
        // The fragment must be attached when the click arrives, since getActivity() is
        // dereferenced here and on the next line.
        intent.setClass(this.adapter.fragment.getActivity(), ExpressActivity.class);
        this.adapter.fragment.getActivity().startActivity(intent);
    }
}
