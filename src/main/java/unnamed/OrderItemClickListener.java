/*
 * Reports a click on an order product row to the adapter's itemOnClick with the row position
 * captured at construction; with no itemOnClick set, the click is dropped.
 */
package unnamed;

import android.view.View;

import com.quabelor.quxiu.adapter.OrderProductAdpater;

public final class OrderItemClickListener implements android.view.View.OnClickListener {
    final OrderProductAdpater adapter;
    final int position;

    public OrderItemClickListener(OrderProductAdpater adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.itemOnClick != null) {
            adapter.itemOnClick.onItemClick(position);
        }
    }
}
