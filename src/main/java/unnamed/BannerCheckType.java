/*
 * Gson type token for List<Banner> that BeautyMallDataCallback passes in when it first checks the
 * "baners" field.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quabelor.quxiu.model.Banner;

import java.util.List;

final class BannerCheckType extends TypeToken<List<Banner>> {
    final BeautyMallDataCallback parent;

    BannerCheckType(BeautyMallDataCallback parent) {
        this.parent = parent;
    }
}
