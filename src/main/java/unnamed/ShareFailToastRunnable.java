/*
 * Shows a short, centred 分享失败 (share failed) toast with the share activity's context;
 * ShareResultListener posts it to the UI thread.
 */
package unnamed;

import android.view.Gravity;
import android.widget.Toast;

final class ShareFailToastRunnable implements Runnable{

	final ShareResultListener outer;

	ShareFailToastRunnable(final ShareResultListener outer) {
		this.outer = outer;
	}

	@Override
	public final void run() {
		Toast toast = Toast.makeText(this.outer.activity.context, "分享失败", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

}
