/*
 * Handles a quick login reply. A success code saves the parsed user with its token and session,
 * then loads the cart; any other code toasts the server's desc. Both paths then hide the loading
 * of the context, which must be a LoginActivity.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.quabelor.quxiu.activity.LoginActivity;
import com.quabelor.quxiu.model.User;
import com.quabelor.quxiu.service.QuickLoginService;
import com.quabelor.quxiu.service.ShoppingCartService;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public final class QuickLoginCallback extends ResponseCallback<String> {
    final Context context;

    final QuickLoginService.Type type;

	public QuickLoginCallback(Context context, QuickLoginService.Type type) {
		this.context = context;
		this.type = type;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject response = new JSONObject((String) responseInfo.result);
			// A missing code reads as "" from optString and takes the toast path.
			if (response.optString("code").equals("00000")) {
				User user = User.parseModel(response
						.optString("user"), User.class);
				// A missing accessToken throws here, so the user is not saved; loading is still
				// hidden after the catch.
				user.setAccessToken(response
						.getString("accessToken"));
				user.setSession_id(response
						.optString("session_id"));
				user.getUserName();
				UserSession.saveUser(this.context, user);
				ShoppingCartService.getCart(this.context,
						new CartLoginListener(this));
			} else {
				UIUtil.showToast(this.context, response
						.optString("desc"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		((LoginActivity) this.context).hideLoading();
	}

	@Override
	public void onFailure(HttpException error, String message) {
		switch (this.type) {
		case WEIXIN:
			// Only WeChat logins are logged, with the request URL set on the base class.
			Log.e("QuickLoginCallback", new StringBuilder().append("微信").append(message).append(",url=")
					.append(this.url).toString());
			break;
		default:
			break;
		}

		UIUtil.showToast(this.context, "网络链接失败，请检测您的网络");
		((LoginActivity) this.context).hideLoading();
	}

    @Override
	public boolean hasContext() {
		// A null context makes ResponseCallback drop every success and failure.
		return this.context != null;
	}
}
