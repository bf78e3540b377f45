/*
 * Click handler that dismisses the reputation screen's enlarged picture; it does nothing while
 * bigPic is null.
 */
package unnamed;

import android.view.View;

import com.quabelor.quxiu.activity.ReputationActivity;

public final class ReputationDismissListener implements View.OnClickListener{

	final ReputationActivity activity;

	public ReputationDismissListener(final ReputationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (this.activity.bigPic != null) {
			this.activity.bigPic.dismiss();
		}
	}
}
