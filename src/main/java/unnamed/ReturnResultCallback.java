/*
 * Fills ReturnResultActivity with the details of a return once its request answers with code
 * 00000. It parses the product list and shows the order's products in the list view without
 * divider lines. When at least one product came back, it shows the first product's return reason
 * and state text. Loading is hidden in every case.
 */
package unnamed;

import android.text.TextUtils;

import com.quabelor.quxiu.activity.ReturnResultActivity;
import com.quabelor.quxiu.adapter.OrderProductAdpater;
import com.quabelor.quxiu.model.Product;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReturnResultCallback extends ResponseCallback<String> {

	final ReturnResultActivity activity;

	public ReturnResultCallback(final ReturnResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ResponseInfo<String> arg0) {
		try {
			JSONObject res = new JSONObject(arg0.result);
			if (res.optString("code").equals("00000")) {
				this.activity.list = Product.parseList(res.optString("product"), new ReturnProductTypeToken(this));
				// The adapter's rows come from the activity's order; the parsed list supplies only
				// the reason and the state text below.
				this.activity.adpater = new OrderProductAdpater(this.activity.context, this.activity.order.getProduct(), false);
				this.activity.adpater.setIsHideLine(true);
				this.activity.listView.setAdapter(this.activity.adpater);
				if (this.activity.list != null && !this.activity.list.isEmpty()) {
				// A null or empty return_desc shows 无 (none) instead of a blank field.
				if (this.activity.list.get(0).getReturn_desc() == null || TextUtils.isEmpty(this.activity.list.get(0).getReturn_desc())) {
					this.activity.reasonView.setText("无");
				} else {
					this.activity.reasonView.setText(this.activity.list.get(0).getReturn_desc());
				}

				this.activity.resultView.setText(this.activity.list.get(0).getState_desc());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.activity.hideLoading();
	}

	@Override
	public final boolean isActive() {
		return activity == null ? false : true;
	}

	@Override
	public final void onFailure(HttpException arg0, String arg1) {
		this.activity.hideLoading();
	}

}
