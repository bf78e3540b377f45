/*
 * Shows a short, centred 分享成功 (share succeeded) toast with the share activity's context;
 * ShareResultListener posts it to the UI thread after a successful share.
 */
package unnamed;

import android.view.Gravity;
import android.widget.Toast;

final class ShareSuccessToastRunnable implements Runnable{

	final ShareResultListener outer;

	ShareSuccessToastRunnable(final ShareResultListener outer) {
		this.outer = outer;
	}

	@Override
	public final void run() {
		Toast toast = Toast.makeText(this.outer.activity.context, "分享成功", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

}
