/*
 * Handles the response to a return-goods submission for ReturnGoodActivity. Code 00000 posts a
 * TrueFlag on the default EventBus and closes the screen. Any other code shows a dialog that
 * initSucessDialog fills with the server's desc. Loading is hidden after success, after another
 * code, after a JSON error and after a network failure.
 */
package unnamed;

import android.app.Dialog;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.activity.ReturnGoodActivity;
import com.lidroid.xutils.exception.HttpException;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReturnGoodCallback extends ResponseCallback<String> {

	final ReturnGoodActivity activity;

	public ReturnGoodCallback(final ReturnGoodActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ResponseInfo<String> arg0) {
		try {
			JSONObject res = new JSONObject(arg0.result);
			if (res.optString("code").equals("00000")) {
				EventBus.getDefault().post(new TrueFlag());
				this.activity.finish();
			} else {
				Dialog dialog = new Dialog(this.activity.context, R.style.dialog_loaing);
				this.activity.initSucessDialog(dialog, res.optString("desc"));
				dialog.show();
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
