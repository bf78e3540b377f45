/*
 * Allows the goods grid's pull-to-refresh over-scroll only while the first item is visible. This
 * is checked each time the scroll state changes.
 */
package unnamed;

import android.widget.AbsListView;

import com.quabelor.quxiu.fragment.GoodsListFragment;

/**
 * 商品列表的滚动监听
 *
 */
public final class GoodsListScrollListener implements AbsListView.OnScrollListener {
    
    final GoodsListFragment fragment;
    
    public GoodsListScrollListener(GoodsListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // All three states share one branch, so the check runs when scrolling starts, when it
            // flings and when it stops.
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                // For example, first visible position 0 enables the over-scroll, and position 5
                // disables it.
                if (view.getFirstVisiblePosition() == 0) {
                    fragment.cartGridView.setPullToRefreshOverScrollEnabled(true);
                } else {
                    fragment.cartGridView.setPullToRefreshOverScrollEnabled(false);
                }
                break;
        }
    
    }
    
    /**
     * Per-frame scroll positions are not used.
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }
}
