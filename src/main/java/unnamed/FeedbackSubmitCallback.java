/*
 * Handles the reply to a feedback submission. Code "00000" thanks the user, clears both input
 * fields and closes the screen; any other code shows the server's desc text. Loading is hidden
 * before parsing, so it also closes when the JSON is invalid.
 */
package unnamed;

import com.quabelor.quxiu.activity.FeedBackActivity;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeedbackSubmitCallback extends ResponseCallback<String> {

    final FeedBackActivity activity;

    public FeedbackSubmitCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        activity.hideLoading();
        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            String code = jsonObject.getString("code");
            if (code.equals("00000")) {
                UIUtil.showToast(activity.context, "反馈成功,感谢您帮我们做得更好!");
                activity.contactView.setText("");
                activity.contentView.setText("");
                activity.finish();
            } else {
                // A missing desc throws JSONException, which is only printed, so no toast appears.
                String desc = jsonObject.getString("desc");
                UIUtil.showToast(activity.context, desc);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(HttpException e, String s) {
        activity.hideLoading();
    }

    @Override
    public final boolean isActive() {
        // Reports active while the activity's context is set.
        return activity.context != null;
    }
}
