/*
 * Handles the order request made before paying again in TwicePayActivity. The loading state shows
 * at the start and hides on the result. The Aliapp model in the result is then turned into a
 * signed order string and handed to AliPayTask on a new thread.
 */
package unnamed;

import android.widget.Toast;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.activity.TwicePayActivity;
import com.quabelor.quxiu.model.Aliapp;
import com.quabelor.quxiu.service.OrderService;

import java.net.URLEncoder;

import org.json.JSONObject;

public final class AliPayOrderListener implements OrderService.OrderListener {
    final TwicePayActivity activity;

    public AliPayOrderListener(TwicePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        activity.showLoading(false);
    }

    @Override
    public final void onOrderResult(Object holder) {
        activity.hideLoading();

        try {
            // A holder that is not a JSONObject, or any parse or encoding error, ends in the catch
            // and its toast.
            JSONObject json = (JSONObject) holder;
            Aliapp aliapp = Aliapp.parseModel(json.optString("Aliapp"), Aliapp.class);
            // 拼接订单信息与服务端返回的签名
            String sign = activity.getNewOrderInfo(aliapp) + "&sign=\"" + URLEncoder.encode(aliapp.getSign(), "UTF-8") + "\"&sign_type=\"" + aliapp.getSign_type() + "\"";

            Runnable payRunnable = new AliPayTask(this, sign);
            Thread payThread = new Thread(payRunnable);
            payThread.start();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity.context, R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
