/*
 * Gson type token for List<Banner>, used in DiscoverDataCallback's second parse that fills the
 * special-selling list.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quabelor.quxiu.model.Banner;

import java.util.List;

final class DiscoverSellingListType extends TypeToken<List<Banner>> {
    final DiscoverDataCallback parent;

    DiscoverSellingListType(DiscoverDataCallback parent) {
        this.parent = parent;
    }
}
