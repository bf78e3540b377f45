package unnamed;

import android.widget.ScrollView;

import com.quabelor.quxiu.fragment.BeautyMallFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

// 下拉刷新的事件监听
public final class BeautyMallRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    
    final BeautyMallFragment fragment;
    
    public BeautyMallRefreshListener(BeautyMallFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void a() {
        // Each refresh callback reloads the page through the fragment's initData2.
        fragment.initData2();
    }
}
