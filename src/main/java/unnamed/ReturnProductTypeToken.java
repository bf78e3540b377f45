/*
 * Gson type token for List<Product>, used by ReturnResultCallback when it parses the returned
 * products.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.quabelor.quxiu.model.Product;

import java.util.List;

final class ReturnProductTypeToken extends TypeToken<List<Product>> {

	final ReturnResultCallback outer;

	ReturnProductTypeToken(final ReturnResultCallback outer) {
		this.outer = outer;
	}

}
