package unnamed;

import android.content.DialogInterface;

/**
 * Cancel listener for the progress dialog shown after the game result; cancelling triggers no
 * further work.
 */
final class BuyPendingCancelListener implements DialogInterface.OnCancelListener {
	final LinkLookResultListener parent;

	BuyPendingCancelListener(LinkLookResultListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface) {
	}
}
