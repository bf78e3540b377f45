/*
 * Reacts to the share outcome. Both outcomes dismiss the progress dialog and post a centred toast
 * to the UI thread through runOnUiThread. Only a success also finishes the share screen.
 */
package unnamed;

import com.quabelor.quxiu.activity.SinaShareActivity;
import com.quabelor.quxiu.service.ShareService;

public final class ShareResultListener implements ShareService.ShareResult {

	final SinaShareActivity activity;

	public ShareResultListener(final SinaShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onShareFailure() {
		this.activity.progDialog.dismiss();
		this.activity.runOnUiThread(new ShareFailToastRunnable(this));
	}

	@Override
	public final void onShareSuccess() {
		this.activity.progDialog.dismiss();
		this.activity.runOnUiThread(new ShareSuccessToastRunnable(this));
		this.activity.finish();
	}
}
