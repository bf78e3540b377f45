/*
 * Gson type token for List<Banner>, used in the second parse whose result fills the fragment's
 * banner list.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quabelor.quxiu.model.Banner;

import java.util.List;

final class BannerListType extends TypeToken<List<Banner>> {
    final BeautyMallDataCallback parent;

    BannerListType(BeautyMallDataCallback parent) {
        this.parent = parent;
    }
}
