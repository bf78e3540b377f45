/*
 * Handles the server's reply to an add-to-cart request. A success code appends the product to the
 * shared BaseApplication.productList and reports true. An expired-token reply clears the stored
 * user and opens login without calling the listener. Any other code, a body that is not JSON, or a
 * transport failure reports false, and a null listener is skipped.
 */
package unnamed;

import android.content.Context;

import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.model.CartProduct;
import com.quabelor.quxiu.service.ShoppingCartService;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public final class AddToCartHandler extends ResponseCallback<String>  {

	final CartProduct product;
	final Context context;
	final ShoppingCartService.CartListener listener;
	
	public AddToCartHandler(Context context, CartProduct product, ShoppingCartService.CartListener l){
		this.context = context;
		this.product = product;
		this.listener = l;
	}

	@Override
	public final void handleResponse(ResponseInfo<String> responseInfo) {
		try {
			JSONObject json = new JSONObject(responseInfo.result);
			// json.get returns an Object, so equals matches only a string "10003", not a number. A
			// missing code, or a missing desc when the code differs, throws JSONException and ends
			// in the catch below.
			if(json.get("code").equals("10003") || json.getString("desc").contains("令牌错误或过期")){//签名错误时
				UIUtil.showToast(context, "用户登录信息过期，请重新登录！");
				UserSession.clearUser(context);
				LoginChecker.redirectToLogin(context);
			}else if(json.get("code").equals("00000")){ //成功了
				// There is no duplicate check, so adding the same product twice leaves two entries
				// in the list.
				BaseApplication.productList.add(product);
				if(listener != null){
					listener.onAddResult(true);
				}
			}else{ //返回错误了
				if(listener != null){
					listener.onAddResult(false);
				}
			}
		} catch (JSONException e) {
			if(listener != null){
				listener.onAddResult(false);
			}
			e.printStackTrace();
		}
	}

	@Override
	public final void handleFailure(HttpException error, String msg) {
		if(listener != null){
			listener.onAddResult(false);
		}
	}


	@Override
	public final boolean allowRetry() {
		return true;
	}

}
