/*
 * Applies the server's reply to a one-unit quantity decrease of a cart line. onStart shows loading
 * and sets the adapter's isWaiting flag; onEditResult hides loading and clears isWaiting on both
 * outcomes. On success it stores num - 1 in the adapter row and in the matching cached group,
 * reflattens the list, and updates totals, selected sums and shipping fields from the response; on
 * failure it writes num back into the flat list entry.
 */
package unnamed;

import com.quabelor.quxiu.activity.BottomNavActivity;
import com.quabelor.quxiu.adapter.UpgradeShoppingCartAdapter;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.model.CartProduct;
import com.quabelor.quxiu.model.Supplier;
import com.quabelor.quxiu.service.ShoppingCartService;
import com.quabelor.util.UIUtil;

import org.json.JSONObject;

public final class CartNumUpdateListener implements ShoppingCartService.CartListenerByOne {

    /**
     * p is the adapter position, n the quantity before the decrease, pro the edited line.
     */
    public CartNumUpdateListener(UpgradeShoppingCartAdapter ad, int p, int n, CartProduct pro) {
        adapter = ad;
        position = p;
        num = n;
        product = pro;
    }

    final UpgradeShoppingCartAdapter adapter;
    final int position;
    final int num;
    final CartProduct product;

    @Override
    public final void onStart() {
        ((BottomNavActivity) adapter.activity).showLoading(false);
        // isWaiting stays true until the end of onEditResult.
        adapter.isWaiting = true;
    }

    @Override
    public final void onEditResult(boolean result, JSONObject data) {
        ((BottomNavActivity) adapter.activity).hideLoading();
        if (result) {
            Supplier supplier = Supplier.parseModel(data.optString("supplier"), Supplier.class);
            // num is the count before the decrease, so e.g. 3 becomes 2.
            adapter.getItem(this.position).setNum(this.num - 1);
            if (adapter.fragment.normal) {
                for (int i = 0; i < BaseApplication.cartProducts.size(); i++) {
                    // The group is matched by id string against sourceId, and the product at
                    // getPosition() in its orders array gets the new count before reflattening.
                    if (String.valueOf(BaseApplication.cartProducts.get(i).getId()).equals(this.product.getSourceId())) {
                        BaseApplication.cartProducts.get(i).getOrders()[this.product.getPosition()].setNum(this.num - 1);
                        BaseApplication.productList.clear();
                        // The flat list is rebuilt from all groups right after the change, so it
                        // already holds the new count.
                        BaseApplication.productList.addAll(ShoppingCartService.flattenCartProducts(BaseApplication.cartProducts));
                        // A null supplier from parseModel skips these copies; otherwise values go
                        // to both the cached group and the fragment.
                        if (supplier != null) {
                            BaseApplication.cartProducts.get(i).setIs_allow_cash(supplier.isIs_allow_cash());
                            adapter.fragment.is_allow_cart_cash = supplier.isIs_allow_cash();
                            BaseApplication.cartProducts.get(i).setFree_ship(supplier.getFree_ship());
                            adapter.fragment.free_ship = supplier.getFree_ship();
                            BaseApplication.cartProducts.get(i).setFree_ship_price(supplier.getFree_ship_price());
                            adapter.fragment.free_ship_price = supplier.getFree_ship_price();
                            BaseApplication.cartProducts.get(i).setNofree_ship_info(supplier.getNofree_ship_info());
                            adapter.fragment.nofreeShipInfo = supplier.getNofree_ship_info();
                            BaseApplication.cartProducts.get(i).setGoods_gift(supplier.getGoods_gift());
                        }
                    }
                }
                // The last adapter row is the settlement; its totals come from the response
                // strings.
                adapter.getItem(adapter.getCount() - 1).getSettle().totalPrice = data.optString("total_price");
                adapter.getItem(adapter.getCount() - 1).getSettle().sumDiscount = data.optString("sum_discount");
                // One unit was removed, so a selected line lowers each sum by a single price, e.g.
                // 9.9 off normalSum and one origin price off originNormalSum.
                if (this.product.getIsSelect()) {
                    adapter.fragment.normalSum = DecimalMath.subtract2(adapter.fragment.normalSum, this.product.getPrice());
                    adapter.fragment.originNormalSum = DecimalMath.subtract2(adapter.fragment.originNormalSum,
                            this.product.getOrigin_price());

                }
            } else {
                // Same steps on cartProductsBackup and orderList, with sea totals and oversea
                // sums.
                for (int i = 0; i < BaseApplication.cartProductsBackup.size(); i++) {
                    if (String.valueOf(BaseApplication.cartProductsBackup.get(i).getId()).equals(this.product.getSourceId())) {
                        BaseApplication.cartProductsBackup.get(i).getOrders()[this.product.getPosition()].setNum(this.num - 1);
                        BaseApplication.orderList.clear();
                        BaseApplication.orderList.addAll(ShoppingCartService.flattenCartProducts(BaseApplication.cartProductsBackup));
                        if (supplier != null) {
                            BaseApplication.cartProductsBackup.get(i).setIs_allow_cash(supplier.isIs_allow_cash());
                            adapter.fragment.is_allow_cart_cash = supplier.isIs_allow_cash();
                            BaseApplication.cartProductsBackup.get(i).setFree_ship(supplier.getFree_ship());
                            adapter.fragment.oversea_free_ship = supplier.getFree_ship();
                            BaseApplication.cartProductsBackup.get(i).setFree_ship_price(supplier.getFree_ship_price());
                            adapter.fragment.oversea_free_ship = supplier.getFree_ship_price();
                            BaseApplication.cartProductsBackup.get(i).setNofree_ship_info(supplier.getNofree_ship_info());
                            adapter.fragment.nofreeShipInfo = supplier.getNofree_ship_info();
                            BaseApplication.cartProductsBackup.get(i).setGoods_gift(supplier.getGoods_gift());
                        }
                    }
                }
                adapter.getItem(adapter.getCount() - 1).getSettle().seaTotalPrice = data.optString("sea_total_price");
                adapter.getItem(adapter.getCount() - 1).getSettle().sumDiscount = data.optString("sea_sum_discount");
                if (this.product.getIsSelect()) {
                    adapter.fragment.overseaSum = DecimalMath.subtract2(adapter.fragment.overseaSum, this.product.getPrice());
                    adapter.fragment.originOverseaSum = DecimalMath.subtract2(adapter.fragment.originOverseaSum,
                            this.product.getOrigin_price());
                }
            }
            adapter.getItem(adapter.getCount() - 1).getSettle().countdown = data.optString("countdown");

            // Written after the supplier block, so for nofreeShipInfo, free_ship_price and
            // free_ship these response values replace the supplier ones.
            adapter.fragment.nofreeShipInfo = data.optString("nofree_ship_info");
            adapter.fragment.free_ship_price = data.optString("free_ship_price"); // 大局免邮额度
            adapter.fragment.discountSum = data.optString("sum_discount");
            adapter.fragment.freeShipInfo = data.optString("free_ship_info");
            adapter.fragment.free_ship = data.optString("free_ship");

            adapter.fragment.oversea_discountSum = data.optString("sea_sum_discount");
            adapter.fragment.oversea_free_ship_price = data.optString("sea_free_ship_price");
            adapter.fragment.oversea_nofreeShipInfo = data.optString("sea_nofree_ship_info");
            adapter.fragment.oversea_freeShipInfo = data.optString("sea_free_ship_info");
            adapter.fragment.oversea_free_ship = data.optString("sea_free_ship");
            adapter.fragment.sea_limit_message = data.optString("sea_limit_message");

            adapter.setOrderSumTabText(adapter.fragment.normalSum, adapter.fragment.overseaSum);
            adapter.fragment.setSumPayText(adapter.fragment.normalSum, adapter.fragment.overseaSum, adapter.fragment.originNormalSum,
                    adapter.fragment.originOverseaSum);
            adapter.fragment.openCountDown = data.optString("is_open");
            // The current value is the default, so an absent key leaves is_sea_order unchanged.
            adapter.fragment.is_sea_order = data.optBoolean("is_sea_order", adapter.fragment.is_sea_order);
            String.valueOf(adapter.fragment.is_sea_order);

            if (adapter.fragment.openCountDown != null && adapter.fragment.openCountDown.equals("1")) {
                if (adapter.getCount() == 2) {
                    adapter.getCount();
                }
            }
            // Here the redraw runs before initCartText.
            adapter.notifyDataSetChanged();
            adapter.fragment.initCartText();
        } else {
            // Restores the pre-decrease count at list index position - 1, since adapter row 0 has
            // no list entry.
            UIUtil.showToast(adapter.getContext(), "操作失败");
            if (adapter.fragment.normal) {
                BaseApplication.productList.get(this.position - 1).setNum(this.num);
            } else {
                BaseApplication.orderList.get(this.position - 1).setNum(this.num);
            }
        }
        // Runs on both branches, so isWaiting never stays set after a reply.
        adapter.isWaiting = false;
        // The cart badge count is refreshed whatever the outcome.
        adapter.fragment.activity.updateShoppingCartCount();
    }
}
