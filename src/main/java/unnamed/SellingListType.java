/*
 * Gson type token for List<Banner>, used in the second parse that fills the special-selling list.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quabelor.quxiu.model.Banner;

import java.util.List;

final class SellingListType extends TypeToken<List<Banner>> {
    final BeautyMallDataCallback parent;

    SellingListType(BeautyMallDataCallback parent) {
        this.parent = parent;
    }
}
