package unnamed;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付: hands the signed order string to the Alipay SDK and returns its result text
 * (resultStatus={...};memo={...};result={...}). Blocks, so it is called off the main thread.
 */
public final class AliPayClient {
    final Activity activity;

    public AliPayClient(Activity activity) {
        this.activity = activity;
    }

    public String pay(String orderInfo) {
        return new PayTask(activity).pay(orderInfo);
    }
}
