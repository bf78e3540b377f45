package unnamed;

import com.quabelor.quxiu.model.Banner;

import java.util.List;

/**
 * Passed to Banner.parseList for the null-check parse of bands.
 */
final class SellingCheckType extends yr<List<Banner>> {
    final BeautyMallDataCallback parent;

    SellingCheckType(BeautyMallDataCallback parent) {
        this.parent = parent;
    }
}
