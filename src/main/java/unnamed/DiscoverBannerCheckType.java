package unnamed;

import com.quabelor.quxiu.model.Banner;

import java.util.List;

/**
 * Passed to Banner.parseList for the null-check parse of baners.
 */
final class DiscoverBannerCheckType extends yr<List<Banner>> {
    final DiscoverDataCallback parent;

    DiscoverBannerCheckType(DiscoverDataCallback parent) {
        this.parent = parent;
    }
}
