/*
 * Handles the reply to deleting one address. On code "00000" it removes the entry at the stored
 * position and refreshes the adapter; any other code shows a failure toast. Loading is hidden on
 * success, on an error code, on invalid JSON and on network failure.
 */
package unnamed;

import com.quabelor.quxiu.activity.ManageAddressActivity;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeleteAddressCallback extends ResponseCallback<String> {
    final ManageAddressActivity activity;
    final int position;

    public DeleteAddressCallback(ManageAddressActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {

        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result);
            if (jsonObject.getString("code").equals("00000")) {

                String desc = jsonObject.toString();

                // position must still point at the confirmed entry. remove(int) shifts later
                // entries down: deleting index 1 of [A,B,C] leaves [A,C].
                activity.addresses.remove(position);
                activity.mAddressAdapter.notifyDataSetChanged();
                UIUtil.showToast(activity, "删除地址成功");

            } else {
                String desc = jsonObject.toString();
                UIUtil.showToast(activity, "删除地址失败");
            }
            // Loading is hidden here when the response is valid JSON.
            activity.hideLoading();
        } catch (JSONException e) {
            e.printStackTrace();
            activity.hideLoading();
            UIUtil.showToast(activity, "删除地址失败");
        }

    }

    @Override
    public final void onFailure(HttpException e, String s) {
        activity.hideLoading();
        UIUtil.showToast(activity.context, "删除失败");

    }

    @Override
    public final boolean isActive() {
        // Reports active whenever an activity was supplied at construction.
        return activity != null;
    }
}
