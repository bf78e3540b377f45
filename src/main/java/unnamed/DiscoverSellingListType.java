package unnamed;

import com.quabelor.quxiu.model.Banner;

import java.util.List;

/**
 * Passed to Banner.parseList when appending bands entries to mSpecialSellings.
 */
final class DiscoverSellingListType extends yr<List<Banner>> {
    final DiscoverDataCallback parent;

    DiscoverSellingListType(DiscoverDataCallback parent) {
        this.parent = parent;
    }
}
