/*
 * Takes each page of reputation results for ReputationActivity. onStart shows the loading view
 * only while the list is still empty, which is the first load. A successful result sets the rating
 * percent and star bar and records pageCount only if it is still 0. It then appends a non-null
 * page and moves page forward by one. Loading is hidden after every result.
 */
package unnamed;

import com.quabelor.quxiu.activity.ReputationActivity;
import com.quabelor.quxiu.service.ReputationService;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ReputationLoadListener implements ReputationService.GetReputationListener {

	final ReputationActivity activity;

	public ReputationLoadListener(final ReputationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {
		if (this.activity.reputations.size() <= 0) {
			this.activity.showLoading(false);
		}
	}

	@SuppressWarnings( {"rawtypes", "unchecked"})
	@Override
	public final void onReputationResult(boolean result, JSONObject json, Object reputations, int pageCount) {
		if (result) {
			this.activity.tvPercent.setText(json.optString("ratio") + "%");
			this.activity.setStarBar(json.optDouble("avg_point"));
			if (this.activity.pageUtil.pageCount == 0) {
				this.activity.pageUtil.pageCount = pageCount;
			}

			if (reputations != null) {
				this.activity.reputations.addAll((ArrayList) reputations);
				this.activity.reputationAdapter.notifyDataSetChanged();
				this.activity.pageUtil.setPage(this.activity.pageUtil.page + 1);
			}
		}
		this.activity.hideLoading();
	}
}
