/*
 * Handles the order result for a second payment through WeixinPay. It hides the loading state,
 * parses the wxpay object into a WeixinPay model and records the order in BaseApplication. It then
 * opens PayStatusActivity in app-pay mode with the model and finishes TwicePayActivity. A null
 * result only hides the loading state.
 */
package unnamed;

import android.content.Intent;

import com.quabelor.quxiu.activity.PayStatusActivity;
import com.quabelor.quxiu.activity.TwicePayActivity;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.model.WeixinPay;
import com.quabelor.quxiu.service.OrderService;

import org.json.JSONObject;

/**
 * 二次支付微信
 */
public final class WeixinPayOrderListener implements OrderService.OrderListener {
    final TwicePayActivity activity;

    public WeixinPayOrderListener(TwicePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        activity.showLoading(false);
    }

    @Override
    public final void onOrderResult(Object holder) {
        activity.hideLoading();

        if (holder != null) {
            JSONObject json = (JSONObject) holder;
            JSONObject jsonOrder = json.optJSONObject("wxpay");
            // With no wxpay object, parseModel receives an empty string and the package field is
            // not set.
            String strObject = "";
            if (jsonOrder != null) {
                strObject = jsonOrder.toString();
            }

            WeixinPay wxPay = WeixinPay.parseModel(strObject, WeixinPay.class);
            if (jsonOrder != null) {
                // The package value is copied from the JSON in a separate step through
                // setmPackage.
                wxPay.setmPackage(jsonOrder.optString("package"));
            }

            // The order number and date go into the static fields payOrderSn and payOrderDate. Anything
            // that reads them later sees this order.
            BaseApplication.payOrderSn = activity.order_sn;
            BaseApplication.payOrderDate = activity.order_date;

            Intent intent = new Intent(activity.context, PayStatusActivity.class);
            intent.putExtra("wxObject", wxPay);
            intent.putExtra("status", false);
            intent.putExtra("order_sn", activity.order_sn);
            intent.putExtra("date", activity.order_date);
            intent.putExtra("app_pay", true);
            // The intent is started through the activity's context field, and TwicePayActivity
            // then finishes so back navigation does not return to it.
            activity.context.startActivity(intent);
            activity.finish();
        }
    }

}
