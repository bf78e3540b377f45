/*
 * Gson type token for List<Order>, used by OrderListCallback when parsing the orders array with
 * Order.parseList.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quabelor.quxiu.model.Order;

import java.util.List;

final class OrderListPageToken extends TypeToken<List<Order>>
{
    final OrderListCallback owner;

    OrderListPageToken(OrderListCallback orderlistcallback)
    {
        super();
        owner = orderlistcallback;
    }
}
