/*
 * Hides loading, then on code 00000 parses the order into the activity and binds its products to
 * the list. It fills each text view, shows the first-order discount row when present, and labels
 * the gray button from order_status. Other codes toast desc, and a network failure toasts an
 * error.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.activity.OrderDetailActivity;
import com.quabelor.quxiu.adapter.OrderProductAdpater;
import com.quabelor.quxiu.model.FirstDiscount;
import com.quabelor.quxiu.model.Order;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the order detail from {"code":"00000","order":{..},"first_discount":{..}}. The gray button
 * offers what the order's state allows: cancel while unpaid, a return (or its tracking) once
 * shipped, else the service line.
 */
public final class OrderDetailCallback extends ResponseCallback<String> {

    final OrderDetailActivity activity;

    public OrderDetailCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        // Loading is hidden before parsing, so it clears on every outcome.
        activity.hideLoading();
        try {
            JSONObject res = new JSONObject(responseInfo.result);
            if (!res.getString("code").equals("00000")) {
                UIUtil.showToast(activity, res.optString("desc"));
                return;
            }
            JSONObject o = res.getJSONObject("order");
            // mOrder and order refer to the same parsed object, and list is its product list,
            // which the new adapter is built on.
            activity.mOrder = Order.parseModel(o.toString(), Order.class);
            activity.order = activity.mOrder;
            activity.list = activity.mOrder.getProduct();
            activity.adpater = new OrderProductAdpater(activity, activity.list, false);
            activity.listView.setAdapter(activity.adpater);

            String status = o.optString("order_status");
            activity.statusView.setText(status);
            activity.numView.setText(o.optString("order_sn"));
            activity.daTextView.setText(o.optString("time"));
            // The "0" default applies only when the key is missing. An explicit JSON null comes
            // through as the text "null".
            activity.expressView.setText("快递  运费￥" + PriceFormatter.format(o.optString("express", "0")));
            activity.receiveView.setText(o.optString("mess"));
            activity.userView.setText(o.optString("user"));
            activity.phoneView.setText(o.optString("phone"));
            activity.adressView.setText(activity.parseAdress(o.optString("province"), o.optString("city"), o.optString("area")));
            // town falls back to null, so a missing town reaches parseAdressDetail as null rather
            // than "".
            activity.addressDetailView.setText(activity.parseAdressDetail(o.optString("town", null), o.optString("address")));
            String title = o.optString("invoice_cpy");
            // When is_invoices is "1", the title is invoice_cpy, or 个人 when invoice_cpy is empty
            // or missing. Any other is_invoices value shows 不开发票.
            activity.billView.setText("1".equals(o.optString("is_invoices")) ? "发票抬头：" + (title.isEmpty() ? "个人" : title) : "不开发票");
            activity.discountView.setText("-￥" + PriceFormatter.format(o.optString("discount", "0")));
            activity.totalView.setText("￥" + PriceFormatter.format(o.optString("total_price", "0")));

            // The discount row is only ever made visible here. When first_discount is absent, its
            // visibility is left unchanged.
            if (res.has("first_discount")) {
                activity.mFirstDiscount = FirstDiscount.parseModel(res.getJSONObject("first_discount").toString(), FirstDiscount.class);
                activity.layoutSub.setVisibility(View.VISIBLE);
                ((TextView) activity.layoutSub.findViewById(R.id.tv_sub_title)).setText(activity.mFirstDiscount.getAct_name());
                activity.subPrice.setText("-￥" + PriceFormatter.format(activity.mFirstDiscount.getValue()));
            }

            // For example, 已发货 with a missing or empty return_state gives 申请退货, and with any
            // return_state text gives 追踪退货. Status text that matches none of the cases falls
            // through to 联系客服.
            if ("待支付".equals(status)) {
                activity.grayBtnView.setText("取消订单");
            } else if ("已发货".equals(status) || "已完成".equals(status)) {
                activity.grayBtnView.setText(o.optString("return_state").isEmpty() ? "申请退货" : "追踪退货");
            } else {
                activity.grayBtnView.setText("联系客服");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        activity.hideLoading();
        // A network failure only toasts a message, and the views keep whatever they showed before.
        UIUtil.showToast(activity, "网络链接失败，请检测您的网络");
    }
}
