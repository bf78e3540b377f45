/*
 * Handles the reply to an SMS code request. Code "10000" confirms and starts the countdown through
 * initTimer. A server error, invalid JSON and a network failure each make the send button
 * clickable again and show a toast.
 */
package unnamed;

import com.quabelor.quxiu.activity.ForgetPasswordActivity;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public final class SendSmsCodeCallback extends ResponseCallback<String> {
    final ForgetPasswordActivity activity;

    public SendSmsCodeCallback(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        activity.hideLoading();

        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            String code = jsonObject.getString("code");
            if (code.equals("10000")) {
                UIUtil.showToast(activity.context, "手机验证码发送成功");
                // This path leaves the button as it is; CountdownFinishRunnable re-enables it when
                // the countdown runs out.
                activity.initTimer();
            } else {
                String desc = jsonObject.getString("desc");
                UIUtil.showToast(activity.context, desc);
                activity.sendMsg.setClickable(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.sendMsg.setClickable(true);
            // A parse failure shows the same network-error text as a failed request.
            UIUtil.showToast(activity.context, "网络链接失败，请检测您的网络");
        }
    }

    @Override
    public final void onFailure(HttpException e, String s) {
        activity.hideLoading();
        activity.sendMsg.setClickable(true);
        UIUtil.showToast(activity.context, "网络链接失败，请检测您的网络");
    }

    @Override
    public final boolean isActive() {
        return activity != null;
    }
}
