/*
 * Gson type token for List<Product>, used by GoodsListCallback to parse the products field of
 * brand lists.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quabelor.quxiu.model.Product;

import java.util.List;

final class ProductListBrandToken extends TypeToken<List<Product>>
{
    final GoodsListCallback owner;

    ProductListBrandToken(GoodsListCallback goodslistcallback)
    {
        super();
        owner = goodslistcallback;
    }
}
