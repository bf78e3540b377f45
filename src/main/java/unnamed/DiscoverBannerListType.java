/*
 * Gson type token for List<Banner>, used in DiscoverDataCallback's second parse that fills the
 * banner list.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quabelor.quxiu.model.Banner;

import java.util.List;

final class DiscoverBannerListType extends TypeToken<List<Banner>> {
    final DiscoverDataCallback parent;

    DiscoverBannerListType(DiscoverDataCallback parent) {
        this.parent = parent;
    }
}
