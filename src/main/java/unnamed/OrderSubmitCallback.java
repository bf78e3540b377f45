/*
 * Handles the create-order reply for the cart order screen. On the success code it stores the
 * order number, pay URL and formatted create time on the activity. It also removes the ordered
 * goods from the shared cart lists and stops the cart countdown. The next step then depends on the
 * gift flag, the server's pay_id and the activity's payType. Every path, including exceptions,
 * ends in the finally block, which stamps an end time and reports the activity's behavior log.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.activity.CartOrderActivity;
import com.quabelor.quxiu.activity.PayBrowserActivity;
import com.quabelor.quxiu.activity.PayStatusActivity;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.countdown.MyUtils;
import com.quabelor.quxiu.model.Aliapp;
import com.quabelor.quxiu.model.CartProduct;
import com.quabelor.quxiu.model.WeixinPay;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.exception.HttpException;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * 创建订单Callback
 * 
 */
public final class OrderSubmitCallback extends ResponseCallback<String> {

	final CartOrderActivity activity;

	/**
	 * Constructor
	 * @param activity parent activity
	 */
	public OrderSubmitCallback(CartOrderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ResponseInfo<String> response) {
		String json = response.body;
		try {
			JSONObject jsonObject = new JSONObject(json);
			String code = jsonObject.getString("code");
			if (code.equals("00000")) {
				// 提交成功，取到合适的参数
				activity.order_sn = jsonObject.optString("order_sn");
				activity.html_url = jsonObject.optString("html_url");
				// create_time is read as seconds and scaled to milliseconds for Date; for example,
				// 90 becomes 90000.
				long timestamp = jsonObject.getLong("create_time") * 1000L;
				new StringBuilder("order_sn = ").append(activity.order_sn).append("---html_url").append(activity.html_url);

				// 时间格式化
				Date date = new Date(timestamp);
				// The pattern is applied in the device's default time zone.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				activity.order_date = simpleDateFormat.format(date);
				
				// 从购物车中移除已下单的商品
				if(activity.type){
					ArrayList<CartProduct> productDeletList = new ArrayList<CartProduct>(); 
					for (CartProduct product : BaseApplication.productList) {
						if(product.getIsValid())
							productDeletList.add(product);
					}
					for (CartProduct product : productDeletList) {
						BaseApplication.productList.remove(product);
					}
					BaseApplication.cartProducts.clear();
				}else{
					BaseApplication.orderList.clear();
					BaseApplication.cartProductsBackup.clear();
				}

				Context context = this.activity;
				/* 停止倒计时 */
				if (CartState.timer != null) {
					CartState.timer.cancel();
				}
				// The cart state is updated only when the silent mode preference is on.
				if (AppPrefs.isSilentModeEnabled()) {
					MyUtils.updateCartState(true, context);
				}

				String payType = jsonObject.getString("pay_id");
				new StringBuilder().append(payType);

				activity.hideLoading();
				
				// is_gift defaults to false when absent. A gift order goes to the success status
				// screen like a cash order, without pay_id being consulted.
				if(jsonObject.optBoolean("is_gift", false)){
					Intent intent = new Intent(activity, PayStatusActivity.class);
					intent.putExtra("status", true);
					intent.putExtra("order_sn", activity.order_sn);
					intent.putExtra("date", activity.order_date);
					intent.putExtra("isTwice", false);
					intent.putExtra("isCashPay", true);
					intent.putExtra("payType", activity.payType);
					activity.startActivity(intent);

					activity.finish();
				}else if (payType.equals("21")) { // 21代表现金支付

					Intent intent = new Intent(activity, PayStatusActivity.class);
					intent.putExtra("status", true);
					intent.putExtra("order_sn", activity.order_sn);
					intent.putExtra("date", activity.order_date);
					intent.putExtra("isTwice", false);
					intent.putExtra("isCashPay", true);
					intent.putExtra("payType", activity.payType);
					activity.startActivity(intent);

					activity.finish();

				} else if (payType.equals("20") && activity.payType == 20) { // 20是在线支付

					Intent intent = new Intent(activity, PayBrowserActivity.class);
					intent.putExtra("html_url", activity.html_url);
					intent.putExtra("order_sn", activity.order_sn);
					intent.putExtra("date", activity.order_date);
					intent.putExtra("payType", activity.payType);
					activity.startActivity(intent);

					activity.finish();
				} else if (payType.equals("23")) {
					//微信支付
					JSONObject wxJson = jsonObject.optJSONObject("wxpay");
					// The WeChat details come from the wxpay object, with package copied
					// separately. The order number and date go to BaseApplication fields as well
					// as to the intent.
					WeixinPay weixinPay = WeixinPay.parseModel(wxJson != null ? wxJson.toString() : "",
							WeixinPay.class);
					weixinPay.setmPackage(wxJson.optString("package"));
					BaseApplication.payOrderSn = activity.order_sn;
					BaseApplication.payOrderDate = activity.order_date;

					Intent intent = new Intent(activity.context, PayStatusActivity.class);
					intent.putExtra("wxObject", weixinPay);
					intent.putExtra("status", false);
					intent.putExtra("order_sn", activity.order_sn);
					intent.putExtra("date", activity.order_date);
					intent.putExtra("app_pay", true);
					intent.putExtra("payType", activity.payType);
					activity.context.startActivity(intent);

					activity.finish();
				} else if (payType.equals("20") && activity.payType == 24) {
					// 支付宝支付

					Aliapp aliapp = Aliapp.parseModel(jsonObject.optString("Aliapp"), Aliapp.class);
					String orderInfo = activity.getNewOrderInfo(aliapp);
					String signTemp = aliapp.getSign();
					// Only the sign is URL-encoded in UTF-8. payInfo takes the form
					// orderInfo&sign="…"&sign_type="…".
					String sign = URLEncoder.encode(signTemp, "UTF-8");
					String signType = aliapp.getSign_type();

					// 完整的符合支付宝参数规范的订单信息
					final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + "sign_type=\"" + signType + "\"";

					// 调用支付宝
					Runnable payRunnable = new AlipayOrderRunnable(this, payInfo);
					Thread payThread = new Thread(payRunnable);
					payThread.start();
				}

				// The log records success as soon as the order is created, before any asynchronous
				// pay result is known.
				activity.so_behavior_logger.status = 1;
				activity.so_behavior_logger.statusDesc = "OK";
				activity.so_behavior_logger.activityProperty = "{\"order_sn\" : " + activity.order_sn + " }";
			} else {// 如果创建订单失败
				// A failure code records desc in the log and shows it; if desc is missing,
				// getString throws and control moves to the catch.
				activity.so_behavior_logger.status = 0;
				activity.so_behavior_logger.statusDesc = jsonObject.getString("desc");
				UIUtil.showToast(activity.context, jsonObject.getString("desc"));
				activity.hideLoading();
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.hideLoading();

			Toast.makeText(activity, R.string.remote_call_failed, Toast.LENGTH_SHORT).show();

			activity.so_behavior_logger.status = 0;
			activity.so_behavior_logger.statusDesc = "Failure calling remote service";

		} finally {
			// Runs on every path through onSuccess, so one log entry is reported per reply;
			// onFailure reports none.
			activity.so_behavior_logger.activityEndTime = String.valueOf(new Date().getTime());
			LogReporter.logActivity(activity.so_behavior_logger);
		}
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		// A network failure only hides the loading indicator, with no toast and no log report.
		error.toString();
		activity.hideLoading();
	}

	@Override
	public final boolean isActive() {
		// The callback counts as active while the activity's context field is set.
		return activity.context != null;
	}

}
