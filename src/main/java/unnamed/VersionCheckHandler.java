/*
 * Handles a version-check response. On code "00000" it maps the whole response body onto a Version
 * with a JsonConverter and gives it to the listener. With no listener, it shows the server's desc
 * text as a toast instead. Any other code, a body that is not JSON, or a transport failure ends
 * without a callback.
 */
package unnamed;

import android.content.Context;

import com.quabelor.quxiu.model.Version;
import com.quabelor.quxiu.service.UpdateService;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public final class VersionCheckHandler extends ResponseCallback<String> {
	
	final UpdateService.VersionListener listener;
	final Context context;

	public VersionCheckHandler(UpdateService.VersionListener listener,Context context) {
		this.listener = listener;
		this.context = context;
	}

	@Override
	public final void handleResponse(ResponseInfo<String> responseInfo) {
		// A new converter is built for each response.
		JsonConverter versionListTool = new JsonBuilder().build();
		try {
			JSONObject json = new JSONObject(responseInfo.result);
			String code = json.getString("code");
			if (code.equals("00000")) { //请求成功
				// The whole body, not a nested field, is mapped onto Version.
				Version version = versionListTool.fromJson(responseInfo.result,Version.class);
				if (listener != null) {
					listener.onVersionLoaded(version);
				}else {
					// If desc is missing, getString throws, and the catch below means no toast is
					// shown.
					UIUtil.showToast(context, json.getString("desc"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public final void handleFailure(HttpException error, String msg) {

	}

	@Override
	public final boolean allowRetry() {
		// This handler always allows retries.
		return true;
	}

}
