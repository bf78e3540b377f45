/*
 * Click handler for the reward adapter whose click has no effect on the adapter or any view.
 */
package unnamed;

import android.view.View;

import com.quabelor.quxiu.adapter.RewardActivityAdapter;

public final class RewardEmptyClickListener implements View.OnClickListener {

	final RewardActivityAdapter adapter;

	public RewardEmptyClickListener(RewardActivityAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// Consumes the click without doing anything.
	}
}
