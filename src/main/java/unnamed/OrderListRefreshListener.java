/*
 * Pull-to-refresh handler for OrderListFragment: pull-down does nothing, and pull-up advances
 * pageUtil by one page, asks the fragment for data, then shows a toast if noMoreData is set at
 * that moment; OrderListCallback steps the page back on failure.
 */
package unnamed;

import com.quabelor.quxiu.fragment.OrderListFragment;
import com.quabelor.uikit.component.refresh.PullToRefreshBase;
import com.quabelor.util.UIUtil;

public final class OrderListRefreshListener
    implements PullToRefreshBase.OnRefreshListener2
{
    final OrderListFragment fragment;

    public OrderListRefreshListener(OrderListFragment orderlistfragment)
    {
        fragment = orderlistfragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase pulltorefreshbase)
    {
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase pulltorefreshbase)
    {
        fragment.pageUtil.setPage(fragment.pageUtil.page + 1);
        fragment.getData();
        if (fragment.pageUtil.noMoreData)
            UIUtil.showToast(fragment.getActivity(), "\u6CA1\u6709\u66F4\u591A\u6570\u636E\u4E86");
    }
}
