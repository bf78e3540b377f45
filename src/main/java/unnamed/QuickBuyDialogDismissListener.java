/*
 * Dismisses the dialog it was created with when the attached view is clicked, like
 * DialogCloseListener, and does nothing else.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.quabelor.quxiu.adapter.QuickBuyAdapter;

public final class QuickBuyDialogDismissListener implements View.OnClickListener {
	final QuickBuyAdapter adapter;
	final Dialog dialog;

	public QuickBuyDialogDismissListener(QuickBuyAdapter adapter, Dialog dialog) {
		super();
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}

}
