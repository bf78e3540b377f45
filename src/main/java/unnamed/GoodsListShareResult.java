/*
 * Receives share outcomes and moves the UI work onto the activity's UI thread. A success shows a
 * centred toast and hides loading; a failure only hides loading.
 */
package unnamed;

import com.quabelor.quxiu.fragment.GoodsListFragment;
import com.quabelor.quxiu.service.ShareService;

public final class GoodsListShareResult implements ShareService.ShareResult {
    
    final GoodsListFragment fragment;
    
    public GoodsListShareResult(GoodsListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onShareSuccess() {
        fragment.activity.runOnUiThread(new ShareSuccessToastTask(this));
    }

    @Override
    public final void onShareFailure() {
        fragment.activity.runOnUiThread(new ShareLoadingHideTask(this));
    }
}
