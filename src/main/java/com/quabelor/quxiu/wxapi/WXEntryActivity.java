/*
 * Handles WeChat messages routed through the ShareSDK handler activity. A get-message request
 * relaunches the app, and a show-message request toasts any attached app-extension info.
 */
package com.quabelor.quxiu.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
// 重载WechatHandlerActivity的回调方法
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		// Builds this app's own launcher intent from its package name, which brings the app
		// forward.
		Intent iLaunchMyself = getPackageManager()
				.getLaunchIntentForPackage(getPackageName());
		startActivity(iLaunchMyself);
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		if (msg != null) {
			// Only app-extension payloads carry extInfo, so other media types are silently
			// ignored.
			if (msg.mediaObject != null
					&& (msg.mediaObject instanceof WXAppExtendObject)) {
				WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
				Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
