package unnamed;

import com.quabelor.quxiu.model.Commodity;

import java.util.List;

/**
 * Fixes the type List<Commodity> for Commodity.parseList in MainPageListCallback.
 */
final class CommodityListToken extends TypeToken<List<Commodity>>
{
    final MainPageListCallback owner;

    CommodityListToken(MainPageListCallback mainpagelistcallback)
    {
        super();
        owner = mainpagelistcallback;
    }
}
