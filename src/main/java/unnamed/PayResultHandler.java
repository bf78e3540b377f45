/*
 * Receives pay results on the looper of the thread that created it and opens the pay status screen
 * with the order number, date and pay type. AlipayOrderRunnable sends what 1 with the pay result
 * string; what 1 and 2 are read the same way.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.quabelor.quxiu.activity.CartOrderActivity;
import com.quabelor.quxiu.activity.PayStatusActivity;

/**
 * 需要在主线程创建handler
 */
public final class PayResultHandler extends Handler {

	final CartOrderActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            The activity.
	 */
	public PayResultHandler(CartOrderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Intent intent = null;
		// A null message or a null obj counts as a failed payment, so the status screen still
		// opens, with status false.
		if (msg != null && msg.obj != null) {
			switch (msg.what) {
			case 1: // 支付宝返回状态
			case 2:
				String res = msg.obj.toString();
				// Only a result starting with resultStatus={9000} counts as paid and fires the
				// custom tracking event. Any other text opens the status screen with status false.
				if (res.startsWith("resultStatus={9000}")) {

					intent = new Intent(activity, PayStatusActivity.class);
					intent.putExtra("status", true);
					intent.putExtra("order_sn", activity.order_sn);
					intent.putExtra("date", activity.order_date);
					intent.putExtra("payType", activity.payType);
					CpaTracker.trackCustom7();

					activity.startActivity(intent);

				} else {

					intent = new Intent(activity, PayStatusActivity.class);
					intent.putExtra("status", false);
					intent.putExtra("order_sn", activity.order_sn);
					intent.putExtra("date", activity.order_date);
					intent.putExtra("payType", activity.payType);

					activity.startActivity(intent);
				}
				break;

			// Other what values with a non-null obj open no screen.
			default:
				break;
			}

		} else {
			intent = new Intent(activity, PayStatusActivity.class);
			intent.putExtra("status", false);
			intent.putExtra("order_sn", activity.order_sn);
			intent.putExtra("date", activity.order_date);
			intent.putExtra("payType", activity.payType);
			activity.startActivity(intent);
		}

	}
}
