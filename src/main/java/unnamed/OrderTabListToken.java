/*
 * Gson type token for List<Order>, used by OrderTabCallback to parse each tab's orders array.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quabelor.quxiu.model.Order;

import java.util.List;

final class OrderTabListToken extends TypeToken<List<Order>>
{
    final OrderTabCallback owner;

    OrderTabListToken(OrderTabCallback ordertabcallback)
    {
        super();
        owner = ordertabcallback;
    }
}
