package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quabelor.quxiu.model.Commodity;

import java.util.List;

/**
 * Fixes the type List<Commodity> for Commodity.parseList in MainPageListCallback and MainPageCallBack.
 */
final class CommodityListToken extends TypeToken<List<Commodity>>
{
    final MainPageHostCallback<String> owner;

    CommodityListToken(MainPageHostCallback<String> mainpagelistcallback)
    {
        super();
        owner = mainpagelistcallback;
    }
}
