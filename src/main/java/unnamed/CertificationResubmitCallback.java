/*
 * Handles the reply to resubmitting ID information. The loading indicator is hidden first. A
 * success code then shows the server's desc and switches the status row to 未审核, while any other
 * code shows desc only. A body that is not JSON or lacks code is only logged, and a network
 * failure shows a fixed connectivity message.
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
 * 
 */
public final class CertificationResubmitCallback extends ResponseCallback<String> {

	final CertificationActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity 实名认证界面
	 */
	public CertificationResubmitCallback(CertificationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {

		this.activity.hideLoading();
		String json = responseInfo.body;
		try {
			JSONObject jsonObject = new JSONObject(json);
			String code = jsonObject.getString("code");
			if (code.equals("00000")) {
				UIUtil.showToast(this.activity.activity, jsonObject.optString("desc"));
				this.activity.statusView.setText("未审核");
				this.activity.statusLayout.setVisibility(View.VISIBLE);
			} else {
				// getString throws here when desc is missing, which ends in the log-only catch
				// with no toast.
				UIUtil.showToast(this.activity.activity, jsonObject.getString("desc"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		this.activity.hideLoading();
		UIUtil.showToast(this.activity.activity, "网络链接失败，请检测您的网络");
	}

	@Override
	public final boolean isActive() {
		return this != null;
	}
}
