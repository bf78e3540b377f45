/*
 * Closes the adapter's customer dialog on click; the null check skips the call when no dialog has
 * been created yet.
 */
package unnamed;

import android.view.View;

import com.quabelor.quxiu.adapter.RewardActivityAdapter;

public final class RewardCloseClickListener implements View.OnClickListener {

	final RewardActivityAdapter adapter;

	public RewardCloseClickListener(RewardActivityAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.customerDialog != null) {
			adapter.customerDialog.dismiss();
		}
	}

}
