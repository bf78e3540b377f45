/*
 * Cancel listener for the non-game quick-buy progress dialog; cancelling runs no extra action.
 */
package unnamed;

import android.content.DialogInterface;

final class BuyCancelListener implements DialogInterface.OnCancelListener {
	final QuickBuyClickListener parent;

	BuyCancelListener(QuickBuyClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface) {
	}
}
