/*
 * Handles the reset-password reply. Code "10000" confirms the change, opens the login screen and
 * closes this one; other codes show the server's desc. Loading is hidden before parsing, and a
 * network failure shows a connection-error toast.
 */
package unnamed;

import android.content.Intent;

import com.quabelor.quxiu.activity.ForgetPasswordActivity;
import com.quabelor.quxiu.activity.LoginActivity;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResetPasswordCallback extends ResponseCallback<String> {

    final ForgetPasswordActivity activity;

    public ResetPasswordCallback(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        activity.hideLoading();
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            String code = jsonObject.getString("code");
            // This endpoint signals success with "10000", unlike the "00000" checked by the login
            // and address callbacks.
            if (code.equals("10000")) {
                UIUtil.showToast(activity.context, "修改密码成功");
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                String desc = jsonObject.getString("desc");
                UIUtil.showToast(activity.context, desc);
            }
        } catch (JSONException e) {
            // Invalid JSON, or a missing code or desc, is only printed, and no toast appears.
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(HttpException e, String s) {
        activity.hideLoading();
        UIUtil.showToast(activity.context, "网络链接失败，请检测您的网络");
    }

    @Override
    public final boolean isActive() {
        return activity != null;
    }
}
