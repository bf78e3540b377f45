package unnamed;

import com.quabelor.quxiu.model.Promotion;

import java.util.List;

final class PromotionTypeToken extends TypeReference<List<Promotion>> {

	final ProductDetailCallback outer;

	PromotionTypeToken(final ProductDetailCallback outer) {
		this.outer = outer;
	}

}
