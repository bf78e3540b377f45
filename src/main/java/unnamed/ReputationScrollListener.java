/*
 * Loads the next page of reputations when the list is scrolled to its end. All three scroll states
 * take the same branch, which calls initData when the last row is visible and page has not passed
 * pageCount.
 */
package unnamed;

import android.widget.AbsListView;

import com.quabelor.quxiu.activity.ReputationActivity;

public final class ReputationScrollListener implements AbsListView.OnScrollListener {

	final ReputationActivity activity;

	public ReputationScrollListener(final ReputationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_FLING:
		case SCROLL_STATE_IDLE:
		case SCROLL_STATE_TOUCH_SCROLL:
			StringBuilder sb = new StringBuilder();
			sb.append("getLastVisiblePosition: ");
			sb.append(view.getLastVisiblePosition());
			sb.append(" getCount: ");
			sb.append(view.getCount());
			sb.append(" getPageNo: ");
			sb.append(this.activity.pageUtil.page);
			sb.append(" getPageCount: ");
			sb.append(this.activity.pageUtil.pageCount);
			// A position > getCount() - 2 means the last row is visible; for example, 20 rows need
			// position 19. The check page <= pageCount still allows the final page, because
			// ReputationLoadListener moves page forward only after a page arrives.
			if (view.getLastVisiblePosition() > view.getCount() - 2 && this.activity.pageUtil.page <= this.activity.pageUtil.pageCount) {
				this.activity.initData();
			}
			break;
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

}
