/*
 * When the scroll view reports that a border was reached, this shows the floating button if the
 * inner ScrollView is scrolled more than 400 pixels, and hides it otherwise.
 */
package unnamed;

import android.view.View;
import android.widget.ScrollView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.custom.CustomPullToRefreshScrollView;
import com.quabelor.quxiu.fragment.BeautyMallFragment;

/**
 * 悬浮按钮的滚动监听
 *
 */
public final class FloatingButtonScrollListener implements CustomPullToRefreshScrollView.OnBorderListener {
    
    final BeautyMallFragment fragment;
    
    public FloatingButtonScrollListener(BeautyMallFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onBorderReached() {
        // The test is strictly greater, so at exactly 400 the button is gone. GONE also frees the
        // button's layout space, unlike INVISIBLE.
        if (((ScrollView) fragment.scrollView.getRefreshableView()).getScrollY() > 400) {
            fragment.getView().findViewById(R.id.floating_button).setVisibility(
                    View.VISIBLE);
        } else {
            fragment.getView().findViewById(R.id.floating_button).setVisibility(
                    View.GONE);
        }
    }
}
