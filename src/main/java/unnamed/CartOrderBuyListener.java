/*
 * Turns a buy-button choice into the next screen. Choice 0 opens the browser pay page with the
 * order URL, order number and pay type; choice 1 opens the pay status page marked as a failed
 * order. Before leaving, it checks that the area, address and contact views all have text. If any
 * is empty, it shows a toast and only dismisses the dialog; otherwise it starts the screen,
 * dismisses the dialog and finishes the order activity.
 */
package unnamed;

import android.content.Intent;

import com.quabelor.quxiu.activity.BaseFragmentActivity;
import com.quabelor.quxiu.activity.CartOrderActivity;
import com.quabelor.quxiu.activity.PayBrowserActivity;
import com.quabelor.quxiu.activity.PayStatusActivity;
import com.quabelor.util.UIUtil;

/**
 * The buy button click listener
 * 购买按钮点击事件
 * 
 */
public final class CartOrderBuyListener implements BaseFragmentActivity.BuyButtonClick {

	final CartOrderActivity activity;

	public CartOrderBuyListener(CartOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBuyClick(int which) {
		Intent intent = null;
		switch (which) {
		case 0:
			intent = new Intent(activity, PayBrowserActivity.class);
			intent.putExtra("html_url", activity.html_url);
			String url = activity.html_url;
			intent.putExtra("order_sn", activity.order_sn);
			intent.putExtra("payType", activity.payType);
			break;

		case 1:
			intent = new Intent(activity, PayStatusActivity.class);
			intent.putExtra("status", false);
			intent.putExtra("orderId", "000000000000");
			intent.putExtra("reason", "下单失败");
			intent.putExtra("payType", activity.payType);

			intent.putExtra("payType", activity.payType);
			break;

		default:
			break;
		}

		if (activity.areaView.getText().equals("") || activity.addressView.getText().equals("") || activity.contactView.getText().equals("")) {
			UIUtil.showToast(activity.context, "请先选择地址");
			activity.dialog.dismiss();
		} else {
			activity.startActivity(intent);
			activity.dialog.dismiss();
			activity.finish();
		}

	}
}
