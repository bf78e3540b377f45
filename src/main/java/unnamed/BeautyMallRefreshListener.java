package unnamed;

import android.widget.ScrollView;

import com.quabelor.quxiu.fragment.BeautyMallFragment;
import com.quabelor.uikit.component.refresh.PullToRefreshBase;

// 下拉刷新的事件监听
public final class BeautyMallRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    
    final BeautyMallFragment fragment;
    
    public BeautyMallRefreshListener(BeautyMallFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Each refresh callback reloads the page through the fragment's initData2, which shows its
        // own loading dialog, so the pull header closes at once.
        fragment.initData2();
        refreshView.onRefreshComplete();
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        onPullDownToRefresh(refreshView);
    }
}
