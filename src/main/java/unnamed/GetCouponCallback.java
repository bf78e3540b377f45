/*
 * Handles the reply to a request for one coupon id. On code "00000" it parses the "coupon" field
 * and reports success with the first coupon, or failure with null when the list is empty. Any
 * other code reports failure and shows the server's "desc" text as a toast. Parse errors and
 * network failures report failure with no toast.
 */
package unnamed;

import android.content.Context;

import com.quabelor.quxiu.model.Coupon;
import com.quabelor.quxiu.service.CouponService;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetCouponCallback extends ResponseCallback<String> {
	final String couponId;

	final CouponService.GetCouponListener listener;

    final Context context;

	public GetCouponCallback(String couponId, CouponService.GetCouponListener listener,
			Context context) {
		this.couponId = couponId;
		this.listener = listener;
		this.context = context;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		new StringBuilder().append("coupon_result = ")
				.append(this.couponId).toString();
		try {
			JSONObject response = new JSONObject((String) responseInfo.result);
			// A reply without "code" throws JSONException and ends in the catch below.
			if (response.getString("code").equals("00000")) {
				List coupons = Coupon.parseList(response
						.optString("coupon"),
						new CouponParser(this));
				if (this.listener != null) {
					// Success is true exactly when at least one coupon was parsed; only the first
					// one is handed on, so extra coupons are dropped.
					this.listener.onCouponResult(
							Boolean.valueOf(!coupons.isEmpty()),
							coupons.isEmpty() ? null : (Coupon) coupons.get(0));
					return;
				}
				// With no listener the result is discarded; the toast below is not reached on this
				// path.
				return;
			}
			// Failure always passes false and a null coupon.
			if (this.listener != null) {
				this.listener.onCouponResult(
						Boolean.valueOf(false), null);
			}
			// after the listener's own failure toast, which the one shared toast would show instead
			UIUtil.showToast(this.context,
					response.optString("desc"));
		} catch (JSONException e) {
			e.printStackTrace();
			if (this.listener != null) {
				this.listener.onCouponResult(
						Boolean.valueOf(false), null);
			}
		}
	}

	@Override
	public void onFailure(HttpException error, String message) {
		if (this.listener != null) {
			this.listener.onCouponResult(Boolean.valueOf(false),
					null);
		}
	}

    @Override
	public boolean hasContext() {
		return this.context != null;
	}
}
