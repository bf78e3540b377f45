/*
 * Handles the add-address reply for ModifyAddressActivity and hides the loading indicator on
 * either outcome. Any reply that parses has its desc toasted, even when the code is an error code.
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
 * 新增地址的接口回调：成功后以结果码0带回新地址（"address"）并关闭页面，失败显示desc
 */
public final class AddAddressCallback extends ResponseCallback<String> {
	final ModifyAddressActivity activity;

	public AddAddressCallback(ModifyAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		activity.hideLoading();
		try {
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			UIUtil.showToast(activity, jsonObject.optString("desc"));
			// A missing code or address field throws JSONException, which is caught below, so the
			// page stays open.
			if (jsonObject.getString("code").equals("00000")) {
				Intent intent = new Intent();
				intent.putExtra("address", Address.parseModel(jsonObject.getString("address"), Address.class));
				// 0 is the value of Activity.RESULT_CANCELED, so a caller testing for RESULT_OK
				// does not see this result.
				activity.setResult(0, intent);
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		activity.hideLoading();
		UIUtil.showToast(activity, "添加地址失败");
	}
}
