/*
 * Rebuilds the app-wide cart caches in BaseApplication from a cart response. On code "00000" it
 * parses the "products" and "sea_products" arrays into NewCartProducts groups and parses the
 * groups under "no_valid_cart", marking them invalid. It stores each group list with its flattened
 * CartProduct list and copies the cash limits. The listener gets true with the JSON on success and
 * false otherwise. The three private TypeToken subclasses carry the generic list type to the
 * parser.
 */
package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.model.CartProduct;
import com.quabelor.quxiu.model.NewCartProducts;
import com.quabelor.quxiu.service.ShoppingCartService;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetCartHandler extends ResponseCallback<String> {

	final ShoppingCartService.GetCartListener listener;
	final Context context;
	
	public GetCartHandler(ShoppingCartService.GetCartListener listener, Context context){
		this.listener = listener;
		this.context = context;
	}
	
	@Override
	public final void handleResponse(ResponseInfo<String> responseInfo) {
		JSONObject unavailableProducts = null;
		// 清空记录
		BaseApplication.cartProducts.clear();
		// With the line above, all four caches are emptied before parsing. An error code or an
		// unparseable body therefore leaves them empty rather than stale, while a transport
		// failure in handleFailure leaves them untouched.
		BaseApplication.productList.clear();
		BaseApplication.seaCartProducts.clear();
		BaseApplication.seaProductList.clear();
		try {
			JSONObject json = new JSONObject(responseInfo.result);
			if(json.getString("code").equals("00000")){ //成功了
				
				List<NewCartProducts> normalProducts = null;
				// When the key is absent the list stays null and is skipped when the caches are
				// filled below.
				if (json.has("products")) {
					normalProducts = NewCartProducts.parseList(json.getString("products"), new CartProductsListType(this));
				}
				
				
				List<NewCartProducts> seaProducts = null;
				if (json.has("sea_products")) {
					seaProducts = NewCartProducts.parseList(json.getString("sea_products"), new SeaCartProductsListType(this));
				}
				
				
				// A missing or non-object "no_valid_cart" is swallowed, unavailableProducts stays
				// null, and the invalid section is skipped.
				try {
					unavailableProducts = json.getJSONObject("no_valid_cart");
				} catch (Exception e) {
				}
				
				// optString returns "" for an absent key, so a response without limits overwrites
				// earlier values with empty strings.
				BaseApplication.cashLimitMax = json.optString("cash_limit_max");
				BaseApplication.cashLimitMin = json.optString("cash_limit_min");
				
				// Valid groups are added first and invalid ones after them, so in cartProducts and
				// productList invalid entries always follow the valid ones.
				if (normalProducts != null) {
					BaseApplication.cartProducts.addAll(normalProducts);
					BaseApplication.productList.addAll(ShoppingCartService.flattenCartProducts(normalProducts));
				}
				if (unavailableProducts != null && unavailableProducts.has("products")) {
					List<NewCartProducts> invalidProducts = NewCartProducts.parseList(unavailableProducts.getString("products"), new InvalidCartProductsListType(this));
					for (NewCartProducts cartProducts : invalidProducts) {
						// Both the group and each of its orders are marked invalid before joining
						// the shared lists. A group whose orders are null is marked only at group
						// level.
						cartProducts.setIsValid(false);
						if (cartProducts.getOrders() != null) {
							for (CartProduct cartProduct : cartProducts.getOrders()) {
								cartProduct.setIsValid(false);
							}
						}
					}
					BaseApplication.cartProducts.addAll(invalidProducts);
					BaseApplication.productList.addAll(ShoppingCartService.flattenCartProducts(invalidProducts));
				}
	
				// Sea products are kept in their own pair of lists, apart from normal and invalid
				// items.
				if (seaProducts != null) {
					BaseApplication.seaCartProducts.addAll(seaProducts);
					BaseApplication.seaProductList.addAll(ShoppingCartService.flattenCartProducts(seaProducts));
				}
				if(listener != null){
					listener.onCartResult(true, json);
				}
			}else{ //返回错误了
				if(listener != null){
					// On failure the listener gets false in place of the JSON as its second
					// argument.
					listener.onCartResult(false, false);
				}
			}
		} catch (JSONException e) {
			if(listener != null){
				listener.onCartResult(false, false);
			}
			e.printStackTrace();
		}
	}


	@Override
	public final void handleFailure(HttpException error, String msg) {
		if(listener != null){
			listener.onCartResult(false,false);
		}
	}

	@Override
	public final boolean allowRetry() {
		// Retrying is allowed only when a context was supplied at construction.
		return context != null;
	}

	/**
	 * Gson reads the List<NewCartProducts> argument from this subclass's generic superclass, which
	 * is how parseList learns the element type.
	 */
	private static final class CartProductsListType extends TypeToken<List<NewCartProducts>> {
		
		final GetCartHandler owner;
		
		private CartProductsListType(GetCartHandler owner){
			this.owner = owner;
		}
		
	}

	private static final class SeaCartProductsListType extends TypeToken<List<NewCartProducts>> {
		
		final GetCartHandler owner;
		
		private SeaCartProductsListType(GetCartHandler owner){
			this.owner = owner;
		}
		
	}

	private static final class InvalidCartProductsListType extends TypeToken<List<NewCartProducts>> {
		
		final GetCartHandler owner;
		
		private InvalidCartProductsListType(GetCartHandler owner){
			this.owner = owner;
		}
		
	}
	
}
