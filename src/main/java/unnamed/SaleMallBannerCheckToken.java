/*
 * Gson type token for List<Banner>, given by SaleMallLoadCallback to the banner null-check parse.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quabelor.quxiu.model.Banner;

import java.util.List;

final class SaleMallBannerCheckToken extends TypeToken<List<Banner>>
{
    final SaleMallLoadCallback outer;
    
    SaleMallBannerCheckToken(final SaleMallLoadCallback outer) {
        this.outer = outer;
    }
}
