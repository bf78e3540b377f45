/*
 * Parses a coupon-list response and reports to the listener, when one is set, on each path shown.
 * It passes the parsed coupon list on code 00000, and null on any other code, a JSON error or a
 * network failure.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.quabelor.quxiu.model.Coupon;
import com.quabelor.quxiu.service.CouponService;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class CouponListResponseCallback extends ResponseCallback<String> {
    final CouponService.CouponListener listener;

    final Context context;

	public CouponListResponseCallback(CouponService.CouponListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		new StringBuilder().append("url = ")
				.append(url).append(",result = ")
				.append((String) responseInfo.result).toString();
		try {
			JSONObject response = new JSONObject((String) responseInfo.result);
			if (response.getString("code").equals("00000")) {
				JSONObject data = response.getJSONObject("data");
				// optString gives "" for a missing key, so a response without coupon yields a null
				// list rather than an empty one.
				List coupons = !data
						.optString("coupon").equals("") ? Coupon
						.parseList(
								data
										.getJSONArray(
												"coupon")
										.toString(),
								new CouponListParser(this)) : null;
				// brand_coupons is parsed only when it is neither empty nor the text "null". If
				// getJSONArray throws here, the catch still reports null.
				if (!(TextUtils.isEmpty(data
						.optString("brand_coupons")) || "null"
						.equals(data
								.optString("brand_coupons")))) {
					Coupon.parseList(
							data
									.getJSONArray(
											"brand_coupons")
									.toString(),
							new BrandCouponParser(this));
				}
				if (this.listener != null) {
					this.listener.onCouponsLoaded(coupons);
				}
				return;
			}
			if (this.context != null) {
				// getString throws when desc is missing, which lands in the catch and still
				// reports null.
				response.getString("desc");
			}
			if (this.listener != null) {
				this.listener.onCouponsLoaded(null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (this.listener != null) {
				this.listener.onCouponsLoaded(null);
			}
		}
	}

	@Override
	public void onFailure(HttpException error, String message) {
		if (this.listener != null) {
			this.listener.onCouponsLoaded(null);
		}
	}

	@Override
	public boolean hasContext() {
		return this.context != null;
	}
}
