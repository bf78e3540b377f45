/*
 * On the UI thread, calls the listener's onShareSuccess, or shows a success toast when no listener
 * is set.
 */
package unnamed;

import com.quabelor.util.UIUtil;

final class ShareSuccessRunnable implements Runnable {

	final ShareCallback owner;
	
	ShareSuccessRunnable(ShareCallback shareCallback) {
		this.owner = shareCallback;
	}

	@Override
	public final void run() {
		if (this.owner.listener != null) {
			this.owner.listener.onShareSuccess();
		} else {
			UIUtil.showToast(this.owner.context, "分享成功");
		}
	}

}
