/*
 * Handles the product detail response for ProductDetailActivity. A code of 00000 fills the
 * activity's product, brand, supplier, deal category and promotions from the JSON. Any other code
 * hides the title bar's right item, closes the screen and shows the server's desc. A JSON error or
 * a network failure also closes the screen.
 */
package unnamed;

import com.quabelor.quxiu.activity.ProductDetailActivity;
import com.quabelor.quxiu.model.Brand;
import com.quabelor.quxiu.model.Product;
import com.quabelor.quxiu.model.Promotion;
import com.quabelor.util.UIUtil;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProductDetailCallback extends ResponseCallback<String>{

	final ProductDetailActivity activity;

	public ProductDetailCallback(final ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ResponseInfo<String> arg0) {
		try {
			JSONObject response = new JSONObject(arg0.result);
			if (response.getString("code").equals("00000")) {
				this.activity.mProduct = Product.parseModel(response.optString("products"), Product.class);
				this.activity.brand = Brand.parseModel(response.optString("brand"), Brand.class);
				this.activity.supplier = response.optString("supplier");
				this.activity.dealCate = response.optString("dealCate");
				// PromotionTypeToken carries the List<Promotion> type, so the list parser knows
				// the element class.
				this.activity.mPromotions = Promotion.parseList(response.optString("promotions"), new PromotionTypeToken(this));
				// setupView reads mProduct, so it is called only when parsing produced a product;
				// the other fields are assigned before this check in any case.
				if (this.activity.mProduct != null) {
					this.activity.setupView();
				}
			} else {
				this.activity.titlebar.hideRight();
				this.activity.finish();
				UIUtil.showToast(this.activity, response.getString("desc"));
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			this.activity.finish();
		}
	}

	@Override
	public final boolean isActive() {
		return true;
	}

	@Override
	public final void onFailure(HttpException arg0, String arg1) {
		UIUtil.showToast(this.activity, "网络访问异常");
		this.activity.finish();
	}
}
