/*
 * Bridges a product click inside one order row to OrderAdapter.goDetail, passing the clicked
 * product index, the order's sn, status and time, and the row position captured when the listener
 * was built.
 */
package unnamed;

import com.quabelor.quxiu.adapter.OrderProductAdpater;
import com.quabelor.quxiu.fragment.OrderListFragment;
import com.quabelor.quxiu.model.Order;

public final class OrderListProductClickListener
    implements OrderProductAdpater.ItemOnClick
{
    final OrderListFragment.OrderAdapter adapter;
    final Order order;
    final int position;

    public OrderListProductClickListener(OrderListFragment.OrderAdapter orderadapter, Order order1, int i)
    {
        adapter = orderadapter;
        order = order1;
        position = i;
    }

    @Override
    public final void onItemClick(int i)
    {
        adapter.goDetail(i, order.getOrder_sn(), order.getOrder_status(), position, order.getTime());
    }
}
