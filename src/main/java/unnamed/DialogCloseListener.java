/*
 * Closes the dialog passed at construction when the attached view is clicked; the adapter
 * reference plays no part in the click.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.quabelor.quxiu.adapter.QuickBuyAdapter;

public final class DialogCloseListener implements View.OnClickListener {
	final QuickBuyAdapter adapter;
	final Dialog dialog;

	public DialogCloseListener(QuickBuyAdapter adapter, Dialog dialog) {
		super();
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
