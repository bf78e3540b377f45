/*
 * Scroll listener for MainPageListFragment that loads the next page through
 * mAdapter.onPullUpToRefresh when scrolling settles at the list's end, and toggles the back-to-top
 * button by the first visible row.
 */
package unnamed;

import android.widget.AbsListView;
import android.view.View;

import com.quabelor.quxiu.fragment.MainPageListFragment;

public final class MainPageScrollListener
    implements android.widget.AbsListView.OnScrollListener
{
    final MainPageListFragment fragment;

    public MainPageScrollListener(MainPageListFragment mainpagelistfragment)
    {
        fragment = mainpagelistfragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i)
    {
        // idle or fling state with the last item in view: load the next page
        if (i == 0 || i == 2)
            if (abslistview.getLastVisiblePosition() >= abslistview.getCount() - 1)
                fragment.mAdapter.onPullUpToRefresh();
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        // i is the first visible position: rows 0 and 1 hide the button, and row 2 onward shows
        // it.
        if (i >= 2)
            fragment.toTopBtn.setVisibility(View.VISIBLE);
        else
            fragment.toTopBtn.setVisibility(View.GONE);
    }
}
