package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quabelor.quxiu.model.Commodity;

import java.util.List;

/**
 * Fixes the type List<Commodity> for Commodity.parseList in MainPageListCallback and MainPageCallBack.
 */
final class CommodityListToken extends TypeToken<List<Commodity>>
{
    final ResponseCallback2<String> owner;

    CommodityListToken(ResponseCallback2<String> mainpagelistcallback)
    {
        super();
        owner = mainpagelistcallback;
    }
}
