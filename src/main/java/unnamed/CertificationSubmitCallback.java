/*
 * Handles the reply to the first submission of ID information. The loading indicator is always
 * hidden before parsing. Code 00000 shows desc and marks the status row 未审核 and visible; other
 * codes show desc alone. Parse errors are only logged, and a network failure shows a fixed
 * connectivity message.
 */
package unnamed;

import android.view.View;

import com.quabelor.quxiu.activity.CertificationActivity;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交身份证信息的接口回调
 */
public final class CertificationSubmitCallback extends ResponseCallback<String> {

	final CertificationActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity 实名认证界面
	 */
	public CertificationSubmitCallback(CertificationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {

		this.activity.hideLoading(); // 取消进度条
		String json = responseInfo.body;
		try {
			JSONObject jsonObject = new JSONObject(json);
			String code = jsonObject.getString("code");
			if (code.equals("00000")) {
				// optString gives "" for a missing desc, so the success path does not fail on that
				// key.
				UIUtil.showToast(this.activity.activity, jsonObject.optString("desc"));
				this.activity.statusView.setText("未审核");
				this.activity.statusLayout.setVisibility(View.VISIBLE);
			} else {
				UIUtil.showToast(this.activity.activity, jsonObject.getString("desc"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		this.activity.hideLoading(); // 取消进度条
		UIUtil.showToast(this.activity.activity, "网络链接失败，请检测您的网络");
	}

	@Override
	public final boolean isActive() {
		return this != null;
	}
}
