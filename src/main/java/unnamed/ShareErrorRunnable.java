/*
 * On the UI thread, reports a share error through the listener's onShareFailure. With no listener,
 * the toast depends on whether the package com.tencent.mm is installed.
 */
package unnamed;

import com.quabelor.util.UIUtil;

final class ShareErrorRunnable implements Runnable {

	final ShareCallback owner;
	final Throwable error;
	
	ShareErrorRunnable(ShareCallback shareCallback, Throwable t) {
		this.owner = shareCallback;
		this.error = t;
	}

	@Override
	public final void run() {
		// The thrown error is used only in the branch where the package is installed, and it is
		// never passed to the listener.
		if (this.owner.listener != null) {
			this.owner.listener.onShareFailure();
		} else {
			// 检查是否安装了微信
			if (DeviceUtil.isPackageInstalled(this.owner.context, "com.tencent.mm")) {
				UIUtil.showToast(this.owner.context, "分享失败");
				new StringBuilder("error_msg:").append(this.error.getMessage());
			} else {
				UIUtil.showToast(this.owner.context, "您未安装微信客户端");
			}
		}
	}

}
