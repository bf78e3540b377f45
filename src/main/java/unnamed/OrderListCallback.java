/*
 * Appends one page of orders to OrderListFragment. The orders array is parsed into fragment.mList,
 * which only grows here, while an empty page or a non-matching code sets pageUtil.noMoreData
 * instead. Whatever happens, the loading flags are cleared, the view is refreshed and the pull
 * animation ends.
 */
package unnamed;

import com.quabelor.quxiu.fragment.OrderListFragment;
import com.quabelor.quxiu.model.Order;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderListCallback extends ResponseCallback<String>
{
    final OrderListFragment fragment;

    public OrderListCallback(OrderListFragment orderlistfragment)
    {
        super();
        fragment = orderlistfragment;
    }

    @Override
    public final boolean isValid()
    {
        // True only while the fragment is attached to an activity.
        return fragment.getActivity() != null;
    }

    @Override
    public final void onFailure(HttpException httpexception, String s)
    {
        // Failure clears both loading flags, steps a pull-up page number back and ends the pull
        // animation before the view redraws.
        fragment.isListLoading = false;
        if (fragment.pageUtil.page > 1)
            fragment.pageUtil.setPage(fragment.pageUtil.page - 1);
        fragment.listView.onRefreshComplete();
        fragment.isLoading = false;
        fragment.reFreshView();
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseinfo)
    {
        (new StringBuilder("order_list_add")).append(fragment.mType);
        // isListLoading is cleared before parsing, so it is false even if the body is malformed.
        fragment.isListLoading = false;
        try
        {
            JSONObject jsonobject = new JSONObject(responseinfo.result);
            if (jsonobject.getString("code").equals("00000"))
            {
                List list = Order.parseList(jsonobject.getJSONArray("orders").toString(), new OrderListPageToken(this));
                if (list != null && !list.isEmpty())
                {
                    // Adds to the existing list without clearing it, so each page goes after the
                    // ones already shown.
                    fragment.mList.addAll(list);
                    fragment.adapter.notifyDataSetChanged();
                } else
                {
                    fragment.pageUtil.noMoreData = true;
                    fragment.listView.onRefreshComplete();
                }
            } else
            {
                fragment.pageUtil.noMoreData = true;
                fragment.listView.onRefreshComplete();
            }
        }
        catch (JSONException jsonexception)
        {
            fragment.isLoading = false;
            fragment.reFreshView();
            fragment.listView.onRefreshComplete();
            jsonexception.printStackTrace();
        }
        // These run after the try in every case, so on a JSON error they run a second time after
        // the catch's own calls.
        fragment.isLoading = false;
        fragment.reFreshView();
        fragment.listView.onRefreshComplete();
    }
}
