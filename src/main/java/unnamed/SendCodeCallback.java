/*
 * Handles the request that sends a phone verification code from the register screen. Only code
 * 10000 counts as sent: it shows a toast and starts the countdown with initTimer. Any other code,
 * a JSON error or a network failure shows a message and makes the send button clickable again, so
 * the user can retry.
 */
package unnamed;

import com.quabelor.quxiu.activity.RegisterActivity;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public final class SendCodeCallback extends ResponseCallback<String> {

	final RegisterActivity activity;

	public SendCodeCallback(final RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(HttpException arg0, String arg1) {
		activity.hideLoading();
		activity.sendMsg.setClickable(true);
		UIUtil.showToast(activity.context, "网络链接失败，请检测您的网络");
	}

	@Override
	public final void onSuccess(ResponseInfo<String> arg0) {
		activity.hideLoading();
		try {
			JSONObject json = new JSONObject(arg0.result);
			// The success code here is 10000, not the 00000 that the other callbacks check.
			if (json.getString("code").equals("10000")) {
				UIUtil.showToast(activity.context, "手机验证码发送成功");
				activity.initTimer();
			} else {
				UIUtil.showToast(activity.context, json.getString("desc"));
				activity.sendMsg.setClickable(true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.sendMsg.setClickable(true);
			UIUtil.showToast(activity.context, "验证码发送失败，请重试");
		}
	}

	@Override
	public final boolean isActive() {
		return activity == null ? false : true;
	}
}
