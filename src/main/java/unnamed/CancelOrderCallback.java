/*
 * Handles the cancel-order reply for OrderDetailActivity and hides loading on either outcome. Any
 * reply that parses has its desc toasted, and only code "00000" changes the page.
 */
package unnamed;

import android.view.View;

import com.quabelor.quxiu.activity.OrderDetailActivity;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A cancelled order shows its new state and can no longer be paid or cancelled; Back then opens
 * the order list (isCancelOrder).
 */
public final class CancelOrderCallback extends ResponseCallback<String> {

    final OrderDetailActivity activity;

    public CancelOrderCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        activity.hideLoading();
        try {
            JSONObject res = new JSONObject(responseInfo.result);
            UIUtil.showToast(activity, res.optString("desc"));
            if (res.getString("code").equals("00000")) {
                // The flag is set before the views change.
                activity.isCancelOrder = true;
                // optString gives "" when order_status is missing, so the status text is then
                // cleared.
                activity.statusView.setText(res.optString("order_status"));
                activity.grayBtnView.setVisibility(View.GONE);
                activity.buttonView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // A malformed reply or a missing code leaves the page unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        activity.hideLoading();
        UIUtil.showToast(activity, "网络链接失败，请检测您的网络");
    }
}
