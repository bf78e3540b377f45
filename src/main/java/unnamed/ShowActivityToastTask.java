/*
 * Shows a centered short toast with the given message, reusing one shared UIUtil.toast.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import com.quabelor.util.UIUtil;

public final class ShowActivityToastTask implements Runnable {
	
	final Activity activity;
	final String message;

	public ShowActivityToastTask(Activity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		// The first call builds the toast from the activity's application context. Later calls
		// only change its text, so new messages replace old ones instead of queuing up.
		if (UIUtil.toast == null) {
			UIUtil.toast = Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT);
			UIUtil.toast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			UIUtil.toast.setText(message);
		}
		UIUtil.toast.show();
	}

}
