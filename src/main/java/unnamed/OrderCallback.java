/*
 * Forwards an order request's JSON reply to the order listener: the parsed object when code is
 * "00000", otherwise null after showing the server's "desc" text as a toast. Malformed JSON and
 * network failures also pass null, without a toast.
 */
package unnamed;

import android.content.Context;

import com.quabelor.quxiu.service.OrderService;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderCallback extends ResponseCallback<String> {
    final Context context;

    final OrderService.OrderListener listener;

	public OrderCallback(Context context, OrderService.OrderListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject response = new JSONObject((String) responseInfo.result);
			// A reply missing "code", or missing "desc" with a non-success code, throws
			// JSONException and ends in the catch below with null.
			if (!response.getString("code").equals("00000")) {
				UIUtil
						.showToast(this.context, response
								.getString("desc"));
				// the listeners take null for a refused payment: they only hide the loading view
				response = null;
			}
			if (this.listener != null) {
				this.listener.onOrderResult(response);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (this.listener != null) {
				this.listener.onOrderResult(null);
			}
		}
	}

	@Override
	public void onFailure(HttpException error, String message) {
		if (this.listener != null) {
			this.listener.onOrderResult(null);
		}
	}

    @Override
	public boolean hasContext() {
		return this.context != null;
	}
}
