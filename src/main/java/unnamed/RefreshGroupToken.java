/*
 * Gson type token for List<IndexGroup>, used by SaleMallRefreshCallback to parse the lists array.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quabelor.quxiu.model.IndexGroup;

import java.util.List;

final class RefreshGroupToken extends TypeToken<List<IndexGroup>>
{
    final SaleMallRefreshCallback outer;
    
    RefreshGroupToken(final SaleMallRefreshCallback outer) {
        this.outer = outer;
    }
}
