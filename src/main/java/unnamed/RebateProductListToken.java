/*
 * Gson type token for List<RebateProduct>, subclassed so the element type survives erasure for
 * RebateProductLoadCallback's decoder.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quabelor.quxiu.model.RebateProduct;

import java.util.List;

final class RebateProductListToken extends TypeToken<List<RebateProduct>>
{
    final RebateProductLoadCallback outer;
    
    RebateProductListToken(final RebateProductLoadCallback outer) {
        this.outer = outer;
    }
}
