/*
 * On any click of the view it is set on, closes the dialog it was built with for the return-goods
 * screen.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.quabelor.quxiu.activity.ReturnGoodActivity;

public final class ReturnGoodDialogDismissListener implements View.OnClickListener{

	final ReturnGoodActivity activity;
	final Dialog dialog;

	public ReturnGoodDialogDismissListener(final ReturnGoodActivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
