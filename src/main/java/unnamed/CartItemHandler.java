/*
 * Passes the result of a cart-edit request to a CartListenerByOne. Code "00000" gives true with
 * the parsed JSON. Any other code, a body that is not JSON, or a transport failure gives false
 * with null. Nothing is reported when the listener is null.
 */
package unnamed;

import android.content.Context;

import com.quabelor.quxiu.service.ShoppingCartService;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public final class CartItemHandler extends ResponseCallback<String> {

	final ShoppingCartService.CartListenerByOne listener;
	final Context context;
	
	public CartItemHandler(ShoppingCartService.CartListenerByOne listener,Context context){
		this.listener = listener;
		this.context = context;
	}

	@Override
	public final void handleResponse(ResponseInfo<String> responseInfo) {
		try {
			JSONObject json = new JSONObject(responseInfo.result);
			if(json.get("code").equals("00000")){ //成功了
				if(listener != null){
					listener.onEditResult(true, json);
				}
			}else{ //返回错误了
				if(listener != null){
					listener.onEditResult(false, null);
				}
			}
		} catch (JSONException e) {
			if(listener != null){
				listener.onEditResult(false, null);
			}
			e.printStackTrace();
		}
	}

	@Override
	public final void handleFailure(HttpException error, String msg) {
		if(listener != null){
			listener.onEditResult(false, null);
		}
		
	}

	@Override
	public final boolean allowRetry() {
		// Retrying is allowed only when a context was supplied at construction.
		return context != null;
	}
	
}
