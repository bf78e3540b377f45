package unnamed;

import android.content.Intent;
import android.view.View;

import com.quabelor.quxiu.activity.ExpressActivity;
import com.quabelor.quxiu.fragment.OrderListFragment;
import com.quabelor.quxiu.model.Order;

/**
 * Click handler that opens ExpressActivity with only "order_sn" and "date".
 */
public final class OrderDateExpressClickListener implements View.OnClickListener {
    final OrderListFragment.OrderAdapter adapter;
    final Order order;

    public OrderDateExpressClickListener(final OrderListFragment.OrderAdapter adapter, final Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    /**
     * Unlike the other express listeners, this one sends no "order" extra, so the activity sees
     * only the number and the time.
     */
    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent();
        intent.putExtra("order_sn", this.order.getOrder_sn());
        intent.putExtra("date", this.order.getTime());
        intent.setClass(this.adapter.fragment.getActivity(), ExpressActivity.class);
        this.adapter.fragment.getActivity().startActivity(intent);
    }
}
