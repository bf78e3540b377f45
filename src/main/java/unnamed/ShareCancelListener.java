/*
 * Cancel listener for a dialog on the share screen; its onCancel is empty, so cancelling triggers
 * no further action here.
 */
package unnamed;

import android.content.DialogInterface;

import com.quabelor.quxiu.activity.SinaShareActivity;

public final class ShareCancelListener implements DialogInterface.OnCancelListener{

	final SinaShareActivity activity;

	public ShareCancelListener(final SinaShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
	}
}
