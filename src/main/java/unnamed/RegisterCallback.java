/*
 * Handles the register response. On code 00000 it builds the User, stores it in BaseApplication
 * and in UserSession, shows a toast and reports the register event. It also sets the push alias
 * and tracker to the user id, then closes the screen. Any other code keeps the screen open and
 * shows the server's desc; a JSON error or a network failure shows a message.
 */
package unnamed;

import com.quabelor.quxiu.activity.RegisterActivity;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.model.User;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterCallback extends ResponseCallback<String> {

	final RegisterActivity activity;

	public RegisterCallback(final RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ResponseInfo<String> arg0) {
		try {
			JSONObject json = new JSONObject(arg0.result);
			if (json.getString("code").equals("00000")) {
				User user = activity.gson.fromJson(json.optString("user"), User.class);
				// getString throws JSONException when accessToken is absent, so the catch block
				// reports a failure even though the user object was parsed.
				user.setAccessToken(json.getString("accessToken"));
				BaseApplication.setUser(user);
				UserSession.saveUser(activity.context, user);
				UIUtil.showToast(activity.context, "注册成功");
				EventReporter.reportEvent(activity.getApplicationContext(), "register");
				PushUtil.setPushAlias(activity, user.getUserId());
				CpaTracker.trackEvent(user.getUserId());
				activity.hideLoading();
				activity.finish();
			} else {
				activity.hideLoading();
				UIUtil.showToast(activity, json.getString("desc"));
			}
			activity.hideLoading();
		} catch (JSONException e) {
			activity.hideLoading();
			UIUtil.showToast(activity, "注册失败，请稍后重试");
			e.printStackTrace();
		}
	}

	@Override
	public final boolean isActive() {
		return activity == null ? false : true;
	}

	@Override
	public final void onFailure(HttpException arg0, String arg1) {
		activity.hideLoading();
		UIUtil.showToast(activity, "网络链接失败，请检测您的网络");
	}
}
