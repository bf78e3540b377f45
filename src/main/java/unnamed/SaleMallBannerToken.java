/*
 * Gson type token for List<Banner> used by SaleMallLoadCallback to fill the banner cache.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quabelor.quxiu.model.Banner;

import java.util.List;

final class SaleMallBannerToken extends TypeToken<List<Banner>>
{
    final SaleMallLoadCallback outer;
    
    SaleMallBannerToken(final SaleMallLoadCallback outer) {
        this.outer = outer;
    }
}
