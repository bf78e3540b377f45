/*
 * Opens the product detail page for a clicked goods item through Nav. The product id comes from
 * getD_id. If the adapter type is brandId or D_id is null, getProductid is used instead.
 */
package unnamed;

import android.view.View;

import com.quabelor.quxiu.adapter.GoodsListAdapter;
import com.quabelor.quxiu.model.Product;
import com.quabelor.quxiu.nav.Nav;

public final class GoodsDetailClickListener implements android.view.View.OnClickListener {
    final GoodsListAdapter adapter;
    final Product product;

    public GoodsDetailClickListener(GoodsListAdapter adapter, Product product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public final void onClick(View v) {
        Nav.from(adapter.fragment.getActivity()).toUri("http://m.shop.example/detail.html?productId=" + (!"brandId".equals(adapter.type) && product.getD_id() != null ? product.getD_id() : product.getProductid()));
    }
}
