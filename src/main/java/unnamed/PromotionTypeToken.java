/*
 * Gson type token for List<Promotion>, used by ProductDetailCallback when it parses promotions.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quabelor.quxiu.model.Promotion;

import java.util.List;

final class PromotionTypeToken extends TypeToken<List<Promotion>> {

	final ProductDetailCallback outer;

	PromotionTypeToken(final ProductDetailCallback outer) {
		this.outer = outer;
	}

}
