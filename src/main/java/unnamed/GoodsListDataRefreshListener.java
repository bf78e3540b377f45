/*
 * Pull-to-refresh handler for the goods grid. Pulling down starts again from page 1, and pulling
 * up loads the next page; both go through the fragment's getSortData, with pageUtil holding the
 * current page.
 */
package unnamed;

import android.widget.GridView;

import com.quabelor.quxiu.fragment.GoodsListFragment;
import com.quabelor.uikit.component.refresh.PullToRefreshBase;
import com.quabelor.util.UIUtil;

/**
 * 商品列表下拉刷新
 *
 */
public final class GoodsListDataRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    
    final GoodsListFragment fragment;
    
    public GoodsListDataRefreshListener(GoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // The page is reset to 1 before the request so that the reload starts from the top of the
        // listing.
        fragment.pageUtil.setPage(1);
        fragment.getSortData();
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Advances one page, e.g. 3 to 4, before requesting. noMoreData is checked after the call.
        fragment.pageUtil.setPage(fragment.pageUtil.page + 1);
        fragment.getSortData();
        if (fragment.pageUtil.noMoreData) {
            UIUtil.showToast(fragment.getActivity(), "没有更多数据了");
        }
    }
}
