/*
 * Drives the add-to-cart flow from the second page: the adapter's hold-loading state shows when
 * the request starts and hides after the result. Success plays the cart animation from the tapped
 * view with the product image, or with an empty URL when none was given. Failure opens
 * ProductDetailActivity for the product instead.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.activity.BottomNavActivity;
import com.quabelor.quxiu.activity.ProductDetailActivity;
import com.quabelor.quxiu.adapter.NewSecondPageAdapter;
import com.quabelor.quxiu.service.ShoppingCartService;

public final class SecondPageAddToCartListener implements ShoppingCartService.CartListener {
    final NewSecondPageAdapter adapter;
    final String imageUrl;
    final View view;
    final String productId;

    public SecondPageAddToCartListener(NewSecondPageAdapter adapter, String imageUrl, View view, String productId) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
        this.view = view;
        this.productId = productId;
    }

    @Override
    public final void onStart() {
        adapter.showHoldLoading();
    }

    /**
     * On success, plays the add-to-cart animation toward the cart tab (btn3) and calls the host's
     * onResume directly.
     */
    @Override
    public final void onAddResult(boolean bool) {
        if (bool) {
            if (imageUrl == null) {
                adapter.addCarAnim.startAnim("", view, adapter.fragment.getActivity().findViewById(R.id.btn3));
            } else {
                adapter.addCarAnim.startAnim(imageUrl, view, adapter.fragment.getActivity().findViewById(R.id.btn3));
            }

            ((BottomNavActivity) (adapter.activity)).onResume();
        } else {
            // 添加购物车失败，跳到详细单品页
            Intent intent = new Intent(adapter.fragment.getActivity(), ProductDetailActivity.class);
            intent.putExtra("productId", productId);
            adapter.activity.startActivity(intent);
        }
        // Runs on both branches, after the animation starts or the detail page is launched.
        adapter.hideHoldLoading();
    }
}
