package unnamed;

import com.quabelor.quxiu.model.Banner;

import java.util.List;

/**
 * Passed to Banner.parseList when appending cates entries to mClassifies.
 */
final class DiscoverCategoryListType extends yr<List<Banner>> {
    final DiscoverDataCallback parent;

    DiscoverCategoryListType(DiscoverDataCallback parent) {
        this.parent = parent;
    }
}
