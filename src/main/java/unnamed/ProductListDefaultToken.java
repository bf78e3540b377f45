/*
 * Gson type token for List<Product>, used by GoodsListCallback for the products of lists other
 * than brand or category.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quabelor.quxiu.model.Product;

import java.util.List;

final class ProductListDefaultToken extends TypeToken<List<Product>>
{
    final GoodsListCallback owner;

    ProductListDefaultToken(GoodsListCallback goodslistcallback)
    {
        super();
        owner = goodslistcallback;
    }
}
