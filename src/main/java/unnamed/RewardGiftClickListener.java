/*
 * Opens the adapter's custom dialog for one reward row, passing the large picture of that row's
 * first gift along with the row itself.
 */
package unnamed;

import android.view.View;

import com.quabelor.quxiu.adapter.RewardActivityAdapter;

public final class RewardGiftClickListener implements View.OnClickListener {
	final RewardActivityAdapter adapter;
	final int position;

	public RewardGiftClickListener(RewardActivityAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// Only the first element of getGoods_gift() is read, so the row needs at least one gift.
		adapter.showNewCutomDialog(
				adapter.getItem(position).getGoods_gift()[0].getGift_maxpic(),
				adapter.getItem(position));
	}
}
