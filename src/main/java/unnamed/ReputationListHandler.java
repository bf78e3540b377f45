/*
 * Parses a review-list response for a GetReputationListener. On code "00000" the "data" field
 * becomes a Reputation list, passed with true, the JSON and the page count. Any other code passes
 * false, the JSON, the server's desc text and 0. A transport failure passes false, null, a fixed
 * failure message and 0.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quabelor.quxiu.model.Reputation;
import com.quabelor.quxiu.service.ReputationService;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//评价列表的Handler;
public final class ReputationListHandler extends ResponseCallback<String> {

	final ReputationService.GetReputationListener listener;
	    
	public ReputationListHandler(ReputationService.GetReputationListener listener){
		this.listener = listener;
	}
	
	@Override
	public final void handleResponse(ResponseInfo<String> responseInfo) {
		new StringBuilder("url = ").append(url).append(",result = ").append(responseInfo.result);
		
		// A missing "code" or a body that is not JSON is printed and reported to the listener
		// as a failure.
		try {
			JSONObject json = new JSONObject(responseInfo.result);
			if(json.get("code").equals("00000")){ //成功了
				// The list is parsed before the listener check, so parsing runs even when nobody
				// receives the result.
				List<Reputation> reputationList = Reputation.parseList(json.optString("data"), new ReputationListType(this));
				if(listener != null){
					// optInt yields 0 when total_page is absent or not numeric.
					int totalPage = json.optInt("total_page");
					json.optString("total_count");
					listener.onReputationResult(true, json, reputationList, totalPage);
				}
			}else{ //返回错误了
				if(listener != null){
					// Here the third argument is the desc string, or "" if absent, rather than a
					// list, and the page count is 0.
					listener.onReputationResult(false, json, json.optString("desc"), 0);
				}
			}
		
		} catch (JSONException e) {
			e.printStackTrace();
			if (listener != null)
				listener.onReputationResult(false, null, "访问失败", 0);
		}
	}


	/**
	 * Gson reads List<Reputation> from this subclass's generic superclass to give parseList its
	 * element type.
	 */
	private static final class ReputationListType extends TypeToken<List<Reputation>> {
		
		final ReputationListHandler owner;

		private ReputationListType(ReputationListHandler owner){
			this.owner = owner;
		}
		
	}


	@Override
	public final void handleFailure(HttpException error, String msg) {
		if (listener != null)
			listener.onReputationResult(false, null, "访问失败", 0);
	}

	@Override
	public final boolean allowRetry() {
		// This handler always allows retries.
		return true;
	}

}
