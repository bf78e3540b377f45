package unnamed;

import com.quabelor.quxiu.model.Banner;

import java.util.List;

/**
 * Passed to Banner.parseList when appending baners entries to mBanners.
 */
final class DiscoverBannerListType extends yr<List<Banner>> {
    final DiscoverDataCallback parent;

    DiscoverBannerListType(DiscoverDataCallback parent) {
        this.parent = parent;
    }
}
