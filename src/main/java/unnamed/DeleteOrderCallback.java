/*
 * Handles the delete-order response by hiding the loading indicator and toasting the server's
 * desc. On code 00000 it also opens the order list and finishes the detail screen. A network
 * failure only toasts an error.
 */
package unnamed;

import com.quabelor.quxiu.activity.OrderDetailActivity;
import com.quabelor.quxiu.nav.Nav;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A deleted order is gone: the detail closes and the order list opens afresh.
 */
public final class DeleteOrderCallback extends ResponseCallback<String> {

    final OrderDetailActivity activity;

    public DeleteOrderCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        // Loading is hidden before parsing, so it clears even when the response is not valid JSON.
        activity.hideLoading();
        try {
            JSONObject res = new JSONObject(responseInfo.result);
            UIUtil.showToast(activity, res.optString("desc"));
            if (res.getString("code").equals("00000")) {
                // The list is opened first and the detail is finished after it, so the deleted
                // order's detail does not stay on screen.
                Nav.from(activity).openUrl("http://m.shop.example/order-list.html");
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        activity.hideLoading();
        UIUtil.showToast(activity, "网络链接失败，请检测您的网络");
    }
}
