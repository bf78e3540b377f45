package unnamed;

import com.quabelor.quxiu.model.Product;

import java.util.List;

final class ReturnProductTypeToken extends TypeReference<List<Product>> {

	final ReturnResultCallback outer;

	ReturnProductTypeToken(final ReturnResultCallback outer) {
		this.outer = outer;
	}

}
