/*
 * Gson type token for List<Banner> that DiscoverDataCallback passes in when it first checks the
 * "bands" field.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quabelor.quxiu.model.Banner;

import java.util.List;

final class DiscoverSellingCheckType extends TypeToken<List<Banner>> {
    final DiscoverDataCallback parent;

    DiscoverSellingCheckType(DiscoverDataCallback parent) {
        this.parent = parent;
    }
}
