/*
 * Receives ShareSDK's result callbacks and posts each outcome to the UI thread as a small Runnable
 * through the context's runOnUiThread. Success leads to onShareSuccess. Both an error and a cancel
 * lead to onShareFailure, and a toast is shown when no listener is set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.quabelor.quxiu.service.ShareService;

import java.util.HashMap;

public final class ShareCallback implements PlatformActionListener {

	/**
	 * Must be an Activity: each callback casts it to post to the UI thread, and any other Context
	 * throws ClassCastException.
	 */
	final Context context;
	final ShareService.ShareResult listener;
	
	public ShareCallback(Context context,ShareService.ShareResult listener){
		this.context = context;
		this.listener = listener;
	}
	
	@Override
	public final void onError(Platform platform, int action, Throwable t) {
		((Activity) context).runOnUiThread(new ShareErrorRunnable(this,t));
	}
	
	@Override
	public final void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		((Activity) context).runOnUiThread(new ShareSuccessRunnable(this));
		
	}

	/**
	 * A cancel is treated like a failure and is never reported as a distinct outcome.
	 */
	@Override
	public final void onCancel(Platform platform, int action) {
		((Activity) context).runOnUiThread(new ShareCancelRunnable(this));
	}
	
}
