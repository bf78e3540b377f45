/*
 * Pull-to-refresh and load-more listener for the sale mall list: load-more calls initData2 at
 * once, while refresh posts the same call 500 ms later through DelayedRefreshRunnable.
 */
package unnamed;

import android.os.Handler;

import com.quabelor.quxiu.custom.XListView.XListView;
import com.quabelor.quxiu.fragment.SaleMallFragment;

public final class SaleMallListListener implements XListView.IXListViewListener
{
    final SaleMallFragment fragment;
    
    public SaleMallListListener(final SaleMallFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onLoadMore() {
        this.fragment.initData2();
    }
    
    @Override
    public final void onRefresh() {
        new Handler().postDelayed(new DelayedRefreshRunnable(this), 500L);
    }
}
