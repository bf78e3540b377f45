/*
 * Gson type token describing List<Commodity>, which BrandListCallback passes to
 * Commodity.parseList when it parses a brand's product list.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quabelor.quxiu.model.Commodity;

import java.util.List;

final class BrandCommodityParseCallback extends TypeToken<List<Commodity>> {
    final BrandListCallback outer;

    BrandCommodityParseCallback(BrandListCallback outer) {
        this.outer = outer;
    }
}
