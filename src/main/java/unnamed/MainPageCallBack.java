/*
 * Turns a header response into a list for BrandListFragment. On code 00000 it parses data.cate
 * into commodities and renders them together with data.cateid. Any other code is ignored.
 */
package unnamed;

import com.quabelor.quxiu.fragment.BrandListFragment;
import com.quabelor.quxiu.model.Commodity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BrandListFragment's twin of MainPageListCallback: hands the cate id and the commodity list of
 * the header response to the fragment's renderListView.
 */
public final class MainPageCallBack extends MainPageHostCallback<String>
{
    final BrandListFragment fragment;

    public MainPageCallBack(BrandListFragment brandlistfragment)
    {
        super();
        fragment = brandlistfragment;
    }

    @Override
    public final void onResponse(ResponseInfo<String> responseinfo)
    {
        try
        {
            JSONObject jsonobject = new JSONObject(responseinfo.result);
            // A code other than 00000 renders nothing and leaves the fragment's current list as it
            // is.
            if (jsonobject.getString("code").equals("00000"))
            {
                JSONObject data = jsonobject.getJSONObject("data");
                // getString throws if cate or cateid is missing. Rendering is then skipped, and
                // only the stack trace is logged.
                List<Commodity> list = Commodity.parseList(data.getString("cate"), new CommodityListToken(this));
                fragment.renderListView(data.getString("cateid"), list);
            }
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }
}
