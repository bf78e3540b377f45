package unnamed;

import com.quabelor.quxiu.model.Banner;

import java.util.List;

/**
 * Passed to Banner.parseList for the null-check parse of cates.
 */
final class CategoryCheckType extends yr<List<Banner>> {
    final BeautyMallDataCallback parent;

    CategoryCheckType(BeautyMallDataCallback parent) {
        this.parent = parent;
    }
}
