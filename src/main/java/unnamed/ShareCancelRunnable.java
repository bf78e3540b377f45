/*
 * On the UI thread, reports a cancelled share as a failure through the listener, or shows a
 * failure toast when no listener is set.
 */
package unnamed;

import com.quabelor.util.UIUtil;

final class ShareCancelRunnable implements Runnable {

	final ShareCallback owner;
	
	ShareCancelRunnable(ShareCallback shareCallback) {
		this.owner = shareCallback;
	}

	@Override
	public final void run() {
		if (this.owner.listener != null) {
			this.owner.listener.onShareFailure();
		} else {
			UIUtil.showToast(this.owner.context, "分享失败");
		}
	}

}
