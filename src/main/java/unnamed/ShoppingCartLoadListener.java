/*
 * Turns a cart service result into the cart screen. onStart hides the empty view and content and
 * shows loading; onCartResult rebuilds the fragment's cartProducts rows as a blank first row, the
 * order rows of one cart chosen by fragment.normal, and a trailing settle row. Before listing rows
 * it sums the selected, valid orders of both BaseApplication carts into the fragment's four total
 * fields. Afterwards it copies shipping and discount strings from the JSON, installs a fresh
 * UpgradeShoppingCartAdapter and updates pay text, empty state and cart count. Either outcome ends
 * with a page_cart log when the fragment is attached.
 */
package unnamed;

import android.view.View;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.adapter.UpgradeShoppingCartAdapter;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.fragment.ShoppingCartFragment;
import com.quabelor.quxiu.model.CartProduct;
import com.quabelor.quxiu.model.FirstDiscount;
import com.quabelor.quxiu.service.ShoppingCartService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShoppingCartLoadListener implements ShoppingCartService.GetCartListener
{
    /**
     * Fragment whose views, totals, strings and row list onCartResult overwrites; its view must
     * exist for onStart's changes to apply.
     */
    final ShoppingCartFragment fragment;

    public ShoppingCartLoadListener(final ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStart() {
        // Skipped when the fragment has no view. The empty view and the content stay hidden while
        // loading shows.
        if (this.fragment.getView() != null) {
            this.fragment.emptyCart.setVisibility(View.GONE);
            this.fragment.getView().findViewById(R.id.cart_content).setVisibility(View.GONE);
            this.fragment.showLoading(false);
        }
    }

    @Override
    public final void onCartResult(final boolean b, final Object o) {
        // Cleared first, so a failed result or one without first_discount never keeps the previous
        // discount.
        this.fragment.mFirstDiscount = null;
        // Collects the entry id plus ';' for every selected valid order, e.g. entry 7 with two
        // selected orders adds "7;7;"; the result goes into the page log at the end.
        String sourceName = "";
        if (b) {
            // The success payload must be a JSONObject; any other type throws ClassCastException
            // here.
            final JSONObject jsonObject = (JSONObject)o;
            this.fragment.cartProducts.clear();
            // A blank CartProduct always sits at index 0, so order rows start at index 1 and the
            // settle row comes last.
            this.fragment.cartProducts.add(new CartProduct());
            try {
                // The discount banner is hidden when the key is absent or when it parses to null.
                if (jsonObject.has("first_discount")) {
                    // If getString throws, the catch below skips every layout_sub change, so the
                    // banner keeps its earlier visibility.
                    this.fragment.mFirstDiscount = FirstDiscount.parseModel(jsonObject.getString("first_discount"), FirstDiscount.class);
                    if (this.fragment.mFirstDiscount != null) {
                        this.fragment.layout_sub.setVisibility(View.VISIBLE);
                        this.fragment.subContent.setText(this.fragment.mFirstDiscount.getAct_name());
                        this.fragment.subValue.setText("立减" + this.fragment.mFirstDiscount.getValue() + "元");
                        this.fragment.subTitle.setText(this.fragment.mFirstDiscount.getAct_alias() + "，");
                    }
                    else {
                        this.fragment.layout_sub.setVisibility(View.GONE);
                    }
                }
                else {
                    this.fragment.layout_sub.setVisibility(View.GONE);
                }
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
            // When both carts are empty, the totals are reset to zero and no product rows are added.
            if (BaseApplication.cartProducts.size() <= 0 && BaseApplication.cartProductsBackup.size() <= 0) {
                sourceName = "";
                this.fragment.normalSum = 0.0;
                this.fragment.overseaSum = 0.0;
                this.fragment.originNormalSum = 0.0;
                this.fragment.originOverseaSum = 0.0;
            }
            else {
                // Totals restart at zero on each result so they are recomputed from the current
                // carts rather than added to the last result.
                this.fragment.normalSum = 0.0;
                this.fragment.overseaSum = 0.0;
                this.fragment.originNormalSum = 0.0;
                this.fragment.originOverseaSum = 0.0;
                if (BaseApplication.isCartAllSelected) {
                    this.fragment.ibAllSelect.setBackgroundResource(R.drawable.shopping_cart_selected);
                }
                else {
                    this.fragment.ibAllSelect.setBackgroundResource(R.drawable.shopping_cart_unselect);
                }
                if (BaseApplication.isSeaCartAllSelected) {
                    this.fragment.ibAllSelect.setBackgroundResource(R.drawable.shopping_cart_selected);
                }
                else {
                    this.fragment.ibAllSelect.setBackgroundResource(R.drawable.shopping_cart_unselect);
                }
                // Totals of the valid, ticked items in the normal cart
                for (int n = 0; n < BaseApplication.cartProducts.size(); n++) {
                    if (BaseApplication.cartProducts.get(n).getOrders() != null && BaseApplication.cartProducts.get(n).getOrders().length > 0) {
                        for (int n2 = 0; n2 < BaseApplication.cartProducts.get(n).getOrders().length; n2++) {
                            // Validity is checked per cart entry (index n) and selection per order
                            // (index n2); an invalid entry adds nothing even for its selected
                            // orders.
                            if (BaseApplication.cartProducts.get(n).getIsValid() && BaseApplication.cartProducts.get(n).getOrders()[n2].getIsSelect()) {
                                sourceName = sourceName + BaseApplication.cartProducts.get(n).getId() + ";";
                                // Line total is unit price times quantity, e.g. 12.5 × 2 gives
                                // 25.0, accumulated into normalSum through DecimalMath.add2.
                                final double price = BaseApplication.cartProducts.get(n).getOrders()[n2].getPrice()
                                        * BaseApplication.cartProducts.get(n).getOrders()[n2].getNum();
                                this.fragment.normalSum = DecimalMath.add2(this.fragment.normalSum, price);
                                // The original price is accumulated the same way, e.g. 15.0 × 2
                                // adds 30.0 to originNormalSum.
                                this.fragment.originNormalSum = DecimalMath.add2(this.fragment.originNormalSum,
                                        BaseApplication.cartProducts.get(n).getOrders()[n2].getOrigin_price()
                                        * BaseApplication.cartProducts.get(n).getOrders()[n2].getNum());
                                new StringBuilder().append(this.fragment.normalSum).append("normal");
                                new StringBuilder().append(this.fragment.originNormalSum).append("orig");
                            }
                        }
                    }
                }
                // Totals of the valid, ticked items in the oversea cart
                for (int n = 0; n < BaseApplication.cartProductsBackup.size(); n++) {
                    if (BaseApplication.cartProductsBackup.get(n).getOrders() != null && BaseApplication.cartProductsBackup.get(n).getOrders().length > 0) {
                        for (int n2 = 0; n2 < BaseApplication.cartProductsBackup.get(n).getOrders().length; n2++) {
                            // Same rule as the normal cart: valid entry and selected order, with
                            // price and original price each multiplied by quantity.
                            if (BaseApplication.cartProductsBackup.get(n).getIsValid() && BaseApplication.cartProductsBackup.get(n).getOrders()[n2].getIsSelect()) {
                                // Oversea ids go into the same sourceName, so the log string mixes
                                // ids from both carts.
                                sourceName = sourceName + BaseApplication.cartProductsBackup.get(n).getId() + ";";
                                this.fragment.overseaSum = DecimalMath.add2(this.fragment.overseaSum,
                                        BaseApplication.cartProductsBackup.get(n).getOrders()[n2].getPrice()
                                        * BaseApplication.cartProductsBackup.get(n).getOrders()[n2].getNum());
                                this.fragment.originOverseaSum = DecimalMath.add2(this.fragment.originOverseaSum,
                                        BaseApplication.cartProductsBackup.get(n).getOrders()[n2].getOrigin_price()
                                        * BaseApplication.cartProductsBackup.get(n).getOrders()[n2].getNum());
                            }
                        }
                    }
                }
                // Scratch list holding one entry's orders at a time before they are appended to
                // cartProducts.
                final List<CartProduct> list = new ArrayList<CartProduct>();
                // Only one cart's rows are listed: the normal cart if normal is true and it has
                // entries, else the oversea cart if normal is false and it has entries. When the
                // chosen cart is empty no order rows are added, although the totals above still
                // cover both carts.
                if (BaseApplication.cartProducts.size() > 0 && this.fragment.normal) {
                    this.fragment.normal = true;
                    for (int n = 0; n < BaseApplication.cartProducts.size(); n++) {
                        // Cleared at the start of each pass so the previous entry's orders are not
                        // appended twice.
                        if (list.size() > 0) {
                            list.clear();
                        }
                        if (BaseApplication.cartProducts.get(n).getOrders() != null
                                && BaseApplication.cartProducts.get(n).getOrders().length > 0) {
                            // Arrays.asList wraps the orders array and addAll copies the
                            // references, so the rows in cartProducts are the same objects held in
                            // BaseApplication.cartProducts.
                            list.addAll(Arrays.asList(BaseApplication.cartProducts.get(n).getOrders()));
                            // Source is an inner class of CartProduct, so it is created through
                            // the first order row and filled with entry-level fields: index, id,
                            // name, cash flag and shipping values.
                            final CartProduct.Source source = list.get(0).new Source();
                            source.rank = n;
                            source.sourceName = BaseApplication.cartProducts.get(n).getId();
                            source.sourceUrl = BaseApplication.cartProducts.get(n).getName();
                            source.selected = BaseApplication.cartProducts.get(n).isIs_allow_cash();
                            source.tag = BaseApplication.cartProducts.get(n).getFree_ship();
                            source.label = BaseApplication.cartProducts.get(n).getFree_ship_price();
                            source.extra = BaseApplication.cartProducts.get(n).getNofree_ship_info();
                            // Each order is tagged with the entry id and its index inside the
                            // entry, e.g. an entry with three orders gives positions 0, 1 and 2.
                            for (int n2 = 0; n2 < list.size(); n2++) {
                                list.get(n2).setSourceId(BaseApplication.cartProducts.get(n).getId());
                                list.get(n2).setPosition(n2);
                            }
                            this.fragment.cartProducts.addAll(list);
                        }
                    }
                }
                else if (BaseApplication.cartProductsBackup.size() > 0 && !this.fragment.normal) {
                    this.fragment.normal = false;
                    for (int n = 0; n < BaseApplication.cartProductsBackup.size(); n++) {
                        if (list.size() > 0) {
                            list.clear();
                        }
                        // Entries with no orders are skipped, but rank stays the entry index n, so
                        // a skipped entry leaves a gap, e.g. ranks 0 and 2.
                        if (BaseApplication.cartProductsBackup.get(n).getOrders() == null
                                || BaseApplication.cartProductsBackup.get(n).getOrders().length <= 0) {
                            continue;
                        }
                        list.addAll(Arrays.asList(BaseApplication.cartProductsBackup.get(n).getOrders()));
                        final CartProduct.Source source = list.get(0).new Source();
                        source.rank = n;
                        source.sourceName = BaseApplication.cartProductsBackup.get(n).getId();
                        source.sourceUrl = BaseApplication.cartProductsBackup.get(n).getName();
                        source.selected = BaseApplication.cartProductsBackup.get(n).isIs_allow_cash();
                        source.tag = BaseApplication.cartProductsBackup.get(n).getFree_ship();
                        source.label = BaseApplication.cartProductsBackup.get(n).getFree_ship_price();
                        source.extra = BaseApplication.cartProductsBackup.get(n).getNofree_ship_info();
                        // The Source is attached only to the entry's first order row; the other
                        // rows carry just the source id.
                        list.get(0).setSource(source);
                        for (int n2 = 0; n2 < list.size(); n2++) {
                            list.get(n2).setSourceId(BaseApplication.cartProductsBackup.get(n).getId());
                            list.get(n2).setPosition(n2);
                        }
                        this.fragment.cartProducts.addAll(list);
                    }
                }
            }
            // These fields are copied on every successful result, whichever cart was listed;
            // optString does not throw for missing keys, so absent values are still assigned.
            this.fragment.nofreeShipInfo = jsonObject.optString("nofree_ship_info");
            this.fragment.free_ship_price = jsonObject.optString("free_ship_price");
            if (this.fragment.free_ship_price.equals("0")) {
                this.fragment.free_ship_price = "0";
            }
            this.fragment.discountSum = jsonObject.optString("sum_discount");
            // A missing or empty sum_discount is stored as "0", so the settle row never carries a
            // blank discount.
            if (this.fragment.discountSum.equals("")) {
                this.fragment.discountSum = "0";
            }
            this.fragment.freeShipInfo = jsonObject.optString("free_ship_info");
            this.fragment.free_ship = jsonObject.optString("free_ship");
            this.fragment.oversea_discountSum = jsonObject.optString("sea_sum_discount");
            this.fragment.oversea_free_ship_price = jsonObject.optString("sea_free_ship_price");
            this.fragment.oversea_nofreeShipInfo = jsonObject.optString("sea_nofree_ship_info");
            this.fragment.oversea_freeShipInfo = jsonObject.optString("sea_free_ship_info");
            this.fragment.oversea_free_ship = jsonObject.optString("sea_free_ship");
            this.fragment.sea_limit_message = jsonObject.optString("sea_limit_message");
            // optBoolean yields false when is_sea_order is missing or not a boolean.
            this.fragment.is_sea_order = jsonObject.optBoolean("is_sea_order");
            this.fragment.countdown = jsonObject.optString("countdown");
            this.fragment.openCountDown = jsonObject.optString("is_open");
            // Trailing row that carries the settlement summary
            final CartProduct cartProduct = new CartProduct();
            // Settle is an inner class of CartProduct, so it is created through the row it belongs
            // to.
            final CartProduct.Settle settle = cartProduct.new Settle();
            settle.countdown = this.fragment.countdown;
            settle.remark = this.fragment.freeShipInfo;
            // Totals are stored as text via String.valueOf, e.g. 25.0 becomes "25.0" and zero
            // becomes "0.0".
            settle.totalPrice = String.valueOf(this.fragment.normalSum);
            settle.seaTotalPrice = String.valueOf(this.fragment.overseaSum);
            settle.sumDiscount = this.fragment.discountSum;
            cartProduct.setSettle(settle);
            this.fragment.cartProducts.add(cartProduct);
            // A new adapter replaces the old one on each successful result instead of being
            // notified of changes.
            this.fragment.upgradeShoppingCartAdapter = new UpgradeShoppingCartAdapter(this.fragment.activity, this.fragment.cartProducts, this.fragment);
            this.fragment.detailsListView.setAdapter(this.fragment.upgradeShoppingCartAdapter);
            // All four totals cover both carts, even though only one cart's rows are listed.
            this.fragment.setSumPayText(this.fragment.normalSum, this.fragment.overseaSum, this.fragment.originNormalSum, this.fragment.originOverseaSum);
            // Runs after the rows and adapter have been replaced.
            this.fragment.cartIsNull();
            this.fragment.hideLoading();
            // The payment bar shows once a successful result has been applied.
            this.fragment.rlShoppingPay.setVisibility(View.VISIBLE);
            // Called on the fragment's own activity field, not getActivity(); that field must be
            // set by this point.
            this.fragment.activity.updateShoppingCartCount();
        }
        else {
            // On failure cartProducts, the totals and the adapter stay as they were; only
            // mFirstDiscount was cleared above.
            this.fragment.cartIsNull();
            this.fragment.hideLoading();
            sourceName = "";
        }
        // Skips the log when the fragment is detached; on failure no ids are sent.
        if (this.fragment.getActivity() != null) {
            LogReporter.createPageLog(this.fragment.getActivity(), "page_cart", "", sourceName);
        }
    }
}
