/*
 * Handles the status request for the second page. Status 1 in the JSON reloads the adapter's data
 * through ininFlashData. Any other status shows an alert with the server's desc text, and its OK
 * button dismisses the progress dialog. Unparsable JSON and network failures both dismiss the
 * dialog directly.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.quabelor.quxiu.adapter.NewSecondPageAdapter;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求状态接口的回调
 */
public final class ProductStatusCallback extends ResponseCallback<String> {
    final NewSecondPageAdapter adapter;
    final ProgressDialog dialog;

    public ProductStatusCallback(NewSecondPageAdapter adapter, ProgressDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(ResponseInfo<String> result) {
        try {
            JSONObject json = new JSONObject(result.result);

            // optInt gives 0 when status is missing or not a number, so that case takes the alert
            // branch.
            if (json.optInt("status") == 1) {
                // 重新请求
                adapter.ininFlashData();
            } else {
                // The alert is built on the adapter's activity, which isValid requires to be
                // non-null.
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
                builder.setTitle("提示");
                builder.setMessage(json.optString("desc"));
                builder.setPositiveButton("确定", new DialogOkListener(this));
                builder.show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }

    /**
     * Network failures dismiss the progress dialog.
     */
    @Override
    public final void onFailure(HttpException error, String msg) {
        dialog.dismiss();

    }

    @Override
    public final boolean isValid() {

        return this.adapter.activity != null;
    }
}
