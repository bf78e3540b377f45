/*
 * Turns the logistics reply for an order into a list of Express objects for the order listener:
 * the parsed "orders" array when code is "00000", otherwise null. Network failures show the error
 * message as a toast and also report null.
 */
package unnamed;

import android.content.Context;

import com.quabelor.quxiu.model.Express;
import com.quabelor.quxiu.service.OrderService;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExpressCallback extends ResponseCallback<String> {
    final OrderService.OrderListener listener;

    final Context context;

	public ExpressCallback(OrderService.OrderListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		new StringBuilder().append("物流信息： ").append((String) responseInfo.result)
				.toString();
		try {
			JSONObject response = new JSONObject((String) responseInfo.result);
			List expressList = null;
			if (response.getString("code").equals("00000")) {
				// Before parsing, quoted "null" becomes an empty array and any remaining null an
				// empty string: {"a":"null","b":null} turns into {"a":[],"b":""}.
				expressList = Express.parseList(response.getJSONArray("orders")
						.toString().replace("\"null\"", "[]").replace("null",
								"\"\""), new ExpressParser(this));
			} else if (response.getString("code").equals("10002")) {
			}
			// Code "10002" and every other non-success code reach here with expressList still
			// null.
			if (this.listener != null) {
				this.listener.onOrderResult(expressList);
			}
		} catch (JSONException e) {
			// Malformed JSON or a missing "code" or "orders" key lands here and reports null.
			e.printStackTrace();
			if (this.listener != null) {
				this.listener.onOrderResult(null);
			}
		}
	}

	@Override
	public void onFailure(HttpException error, String message) {
		UIUtil.showToast(this.context, message);
		if (this.listener != null) {
			this.listener.onOrderResult(null);
		}
	}

    @Override
	public boolean hasContext() {
		// True only when a context was passed in.
		return this.context != null;
	}
}
