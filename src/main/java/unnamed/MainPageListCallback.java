/*
 * Turns a main-page list response into a call to MainPageListFragment.renderListView, passing the
 * category id from data.cateid and the commodities parsed from data.cate through
 * CommodityListToken.
 */
package unnamed;

import com.quabelor.quxiu.fragment.MainPageListFragment;
import com.quabelor.quxiu.model.Commodity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class MainPageListCallback extends MainPageHostCallback<String>
{
    final MainPageListFragment fragment;

    public MainPageListCallback(MainPageListFragment mainpagelistfragment)
    {
        super();
        fragment = mainpagelistfragment;
    }

    @Override
    public final void onResponse(ResponseInfo<String> responseinfo)
    {
        try
        {
            JSONObject jsonobject = new JSONObject(responseinfo.result);
            // A non-matching code, a missing data field or malformed JSON all end without calling
            // renderListView; errors only print a trace.
            if (jsonobject.getString("code").equals("00000"))
            {
                JSONObject data = jsonobject.getJSONObject("data");
                String cateId = data.getString("cateid");
                List list = Commodity.parseList(data.getString("cate"), new CommodityListToken(this));
                fragment.renderListView(cateId, list);
            }
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }
}
