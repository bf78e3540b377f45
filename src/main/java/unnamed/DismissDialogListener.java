/*
 * Dialog button listener that only dismisses the dialog whose button was clicked, leaving the cart
 * unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import com.quabelor.quxiu.adapter.UpgradeShoppingCartAdapter;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

	public DismissDialogListener(UpgradeShoppingCartAdapter ad) {
		adapter = ad;
	}

	final UpgradeShoppingCartAdapter adapter;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
