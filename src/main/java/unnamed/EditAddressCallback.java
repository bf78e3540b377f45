/*
 * Hides loading and toasts the server's desc for every parsed response. It parses the returned
 * address and finishes with a result only on code 00000.
 */
package unnamed;

import android.content.Intent;

import com.quabelor.quxiu.activity.ModifyAddressActivity;
import com.quabelor.quxiu.model.Address;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改地址的接口回调：成功后关闭页面。下单补填身份证时（cartId）以结果码101带回"cardid"，
 * 否则以结果码0带回修改后的地址（"address"、"position"）。失败显示desc
 */
public final class EditAddressCallback extends ResponseCallback<String> {
	final ModifyAddressActivity activity;

	public EditAddressCallback(ModifyAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		// Loading is hidden first, so it clears on every outcome, including a parse error.
		activity.hideLoading();
		try {
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			UIUtil.showToast(activity, jsonObject.optString("desc"));
			if (jsonObject.getString("code").equals("00000")) {
				// The address is parsed before either branch is taken. A missing address key
				// throws into the catch, and the screen stays open without a result.
				Address address = Address.parseModel(jsonObject.getString("address"), Address.class);
				Intent intent = new Intent();
				if (activity.cartId) {
					intent.putExtra("cardid", address.getCardid());
					activity.setResult(101, intent);
				} else {
					intent.putExtra("address", address);
					// position is the activity's own value, returned unchanged next to the updated
					// Address.
					intent.putExtra("position", activity.position);
					activity.setResult(0, intent);
				}
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		activity.hideLoading();
		// A network failure only toasts a message, and the screen stays open.
		UIUtil.showToast(activity, "修改地址失败");
	}
}
