/*
 * Shows a centered short toast with the given message through the shared UIUtil.toast, built from
 * the supplied context.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.quabelor.util.UIUtil;

public final class ShowContextToastTask implements Runnable {
	
	final Context context;
	final String message;

	public ShowContextToastTask(Context context, String message) {
		this.context = context;
		this.message = message;
	}

	@Override
	public final void run() {
		// The toast is created and centered only once. Later calls change its text and show it
		// again.
		if (UIUtil.toast == null) {
			UIUtil.toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
			UIUtil.toast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			UIUtil.toast.setText(message);
		}
		UIUtil.toast.show();
	}

}
