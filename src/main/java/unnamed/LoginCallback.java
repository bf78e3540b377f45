/*
 * Completes a login request. On code "00000" it builds the User from the nested user JSON,
 * attaches the top-level access token and saves the session. It then starts a cart fetch, posts a
 * true BooleanWrapper on EventBus, reports a login event, sets the push alias to the user id and
 * closes the screen. Other codes show the server's desc. A parse error only hides loading, and a
 * network failure also shows a connection toast.
 */
package unnamed;

import com.quabelor.quxiu.activity.LoginActivity;
import com.quabelor.quxiu.model.User;
import com.quabelor.quxiu.service.ShoppingCartService;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.exception.HttpException;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginCallback extends ResponseCallback<String> {
    final LoginActivity activity;

    public LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            final JSONObject jsonObject = new JSONObject(responseInfo.result);

            if (jsonObject.getString("code").equals("00000")) {

                final User user = User.parseModel(jsonObject.optString("user"), User.class);
                // The token sits at the top level of the reply, beside the nested user object, and
                // must be attached before the user is saved.
                user.setAccessToken(jsonObject.getString("accessToken"));

                String userName = user.getUserName();
                UserSession.saveUser(activity.context, user);
                ShoppingCartService.getCart(activity.context, new CartLoadListener(this));
                EventBus.getDefault().post(new BooleanWrapper(true));
                EventReporter.reportEvent(activity.getApplicationContext(), "login_success");

                PushUtil.setPushAlias(activity, user.getUserId());// 设置推送别名
                CpaTracker.trackAction(user.getUserId());
                activity.hideLoading();
                activity.finish();
            } else {
                // Loading is hidden before desc is read, so a missing desc, which lands in the
                // catch, still leaves no spinner.
                activity.hideLoading();
                String desc = jsonObject.getString("desc");
                UIUtil.showToast(activity.context, desc);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.hideLoading();
        }
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        activity.hideLoading();
        UIUtil.showToast(activity.context, "网络链接失败，请检测您的网络");

    }

    @Override
    public final boolean isActive() {
        return activity != null;
    }
}
