/*
 * Gson type token for List<Banner>, used in DiscoverDataCallback's second parse that fills the
 * classify list.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quabelor.quxiu.model.Banner;

import java.util.List;

final class DiscoverCategoryListType extends TypeToken<List<Banner>> {
    final DiscoverDataCallback parent;

    DiscoverCategoryListType(DiscoverDataCallback parent) {
        this.parent = parent;
    }
}
