/*
 * Gson type token for List<IndexGroup> used by SaleMallLoadCallback to parse the lists array.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quabelor.quxiu.model.IndexGroup;

import java.util.List;

final class SaleMallGroupToken extends TypeToken<List<IndexGroup>>
{
    final SaleMallLoadCallback outer;
    
    SaleMallGroupToken(final SaleMallLoadCallback outer) {
        this.outer = outer;
    }
}
