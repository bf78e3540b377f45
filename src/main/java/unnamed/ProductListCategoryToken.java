/*
 * Gson type token for List<Product>, used by GoodsListCallback to parse data.list when the
 * fragment type is categoryId.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quabelor.quxiu.model.Product;

import java.util.List;

final class ProductListCategoryToken extends TypeToken<List<Product>>
{
    final GoodsListCallback owner;

    ProductListCategoryToken(GoodsListCallback goodslistcallback)
    {
        super();
        owner = goodslistcallback;
    }
}
