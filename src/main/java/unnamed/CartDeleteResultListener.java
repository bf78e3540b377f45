/*
 * Applies the server's reply to a cart-line deletion. On success it removes the line from its
 * group in the cached cart (cartProducts or cartProductsBackup, chosen by the fragment's normal
 * flag), drops emptied groups, rebuilds the flat list with positions renumbered within each group,
 * and updates settlement totals, selected sums and shipping fields from the response. It then
 * removes the row from the adapter and renumbers the remaining rows. onStart and onEditResult
 * bracket the request with the BottomNavActivity loading indicator.
 */
package unnamed;

import com.quabelor.quxiu.activity.BottomNavActivity;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.model.CartProduct;
import com.quabelor.quxiu.model.NewCartProducts;
import com.quabelor.quxiu.model.Supplier;
import com.quabelor.quxiu.service.ShoppingCartService;
import com.quabelor.util.UIUtil;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

final class CartDeleteResultListener implements ShoppingCartService.CartListenerByOne {

	CartDeleteResultListener(CartDeleteClickListener cli, int num) {
		deleteClickListener = cli;
		this.num = num;
	}

	/**
	 * Carries the adapter, adapter position and product captured when the dialog was confirmed.
	 */
	final CartDeleteClickListener deleteClickListener;
	/**
	 * Quantity the line had before CartDeleteClickListener zeroed it.
	 */
	final int num;

	@Override
	public final void onStart() {
		((BottomNavActivity) deleteClickListener.adapter.activity).showLoading(false);
	}

	@Override
	public final void onEditResult(boolean result, JSONObject data) {
		((BottomNavActivity) deleteClickListener.adapter.activity).hideLoading();
		if (result) {
			// optString gives an empty string for a missing key and parseModel may yield null, so
			// every supplier copy below is guarded.
			Supplier supplier = Supplier.parseModel(data.optString("supplier"), Supplier.class);
			if (deleteClickListener.adapter.fragment.normal) {
				// Cleared first and refilled only by the rebuild loop below, so old and new
				// entries never mix.
				BaseApplication.productList.clear();
				for (int i = 0; i < BaseApplication.cartProducts.size(); i++) {
					// A group matches when its id, as a string, equals the product's sourceId;
					// product.getPosition() indexes the product inside that group's orders array.
					if (String.valueOf(BaseApplication.cartProducts.get(i).getId()).equals(this.deleteClickListener.product.getSourceId())) {
						BaseApplication.cartProducts.get(i).setOrders(this.deleteClickListener.adapter.removePaths(
								BaseApplication.cartProducts.get(i).getOrders()[this.deleteClickListener.product.getPosition()],
								BaseApplication.cartProducts.get(i).getOrders()));
						if (BaseApplication.cartProducts.get(i).getOrders().length == 0) {
							// Removing at i shifts the next group into slot i; the decrement keeps
							// the loop from skipping it.
							BaseApplication.cartProducts.remove(i);
							i--;
						} else {
							// When the first item of a group is deleted, the adapter row after it
							// (position + 1) takes the deleted item's source, so the group's new
							// first row carries it.
							if (this.deleteClickListener.product.getPosition() == 0) {
								deleteClickListener.adapter.getItem(this.deleteClickListener.position + 1).setSource(this.deleteClickListener.product.getSource());
							}
							// Supplier settings go both to the cached group and to the fragment
							// fields the cart view reads.
							if (supplier != null) {
								BaseApplication.cartProducts.get(i).setIs_allow_cash(supplier.isIs_allow_cash());
								deleteClickListener.adapter.fragment.is_allow_cart_cash = supplier.isIs_allow_cash();
								BaseApplication.cartProducts.get(i).setFree_ship(supplier.getFree_ship());
								deleteClickListener.adapter.fragment.free_ship = supplier.getFree_ship();
								BaseApplication.cartProducts.get(i).setFree_ship_price(supplier.getFree_ship_price());
								deleteClickListener.adapter.fragment.free_ship_price = supplier.getFree_ship_price();
								BaseApplication.cartProducts.get(i).setNofree_ship_info(supplier.getNofree_ship_info());
								deleteClickListener.adapter.fragment.nofreeShipInfo = supplier.getNofree_ship_info();
								BaseApplication.cartProducts.get(i).setGoods_gift(supplier.getGoods_gift());
							}
						}
					}
				}
				// 重建商品列表并重置位置
				for (NewCartProducts cps : BaseApplication.cartProducts) {
					// Arrays.asList is backed by the orders array and setPosition changes the
					// products themselves; e.g. group [A, B, C] with B deleted becomes [A, C] with
					// positions 0 and 1.
					List<CartProduct> ps = Arrays.asList(cps.getOrders());
					for (int i = 0; i < ps.size(); i++) {
						ps.get(i).setPosition(i);
					}
					BaseApplication.productList.addAll(ps);
				}
				// The adapter's last row holds the settlement; its totals come straight from the
				// response strings.
				deleteClickListener.adapter.getItem(deleteClickListener.adapter.getCount() - 1).getSettle().totalPrice = data.optString("total_price");
				deleteClickListener.adapter.getItem(deleteClickListener.adapter.getCount() - 1).getSettle().sumDiscount = data.optString("sum_discount");
				// Only selected lines count in the running sums; e.g. price 12.5 with saved num 2
				// subtracts 25.0 from normalSum, and the origin sum drops by origin price times
				// num.
				if (this.deleteClickListener.product.getIsSelect()) {
					new StringBuilder("num: ").append(num);
					deleteClickListener.adapter.fragment.normalSum = DecimalMath.subtract2(
							deleteClickListener.adapter.fragment.normalSum, this.deleteClickListener.product.getPrice() * num);
					deleteClickListener.adapter.fragment.originNormalSum = DecimalMath.subtract2(
							deleteClickListener.adapter.fragment.originNormalSum,
							this.deleteClickListener.product.getOrigin_price() * num);
				}
			} else {
				// Same steps as the normal branch, applied to cartProductsBackup and orderList,
				// with the sea totals and oversea sums.
				BaseApplication.orderList.clear();
				for (int i = 0; i < BaseApplication.cartProductsBackup.size(); i++) {
					if (String.valueOf(BaseApplication.cartProductsBackup.get(i).getId()).equals(this.deleteClickListener.product.getSourceId())) {
						BaseApplication.cartProductsBackup.get(i).setOrders(this.deleteClickListener.adapter.removePaths(
								BaseApplication.cartProductsBackup.get(i).getOrders()[this.deleteClickListener.product.getPosition()],
								BaseApplication.cartProductsBackup.get(i).getOrders()));
						if (BaseApplication.cartProductsBackup.get(i).getOrders().length == 0) {
							BaseApplication.cartProductsBackup.remove(i);
							i--;
						} else {
							if (this.deleteClickListener.product.getPosition() == 0) {
								deleteClickListener.adapter.getItem(this.deleteClickListener.position + 1).setSource(this.deleteClickListener.product.getSource());
							}
							if (supplier != null) {
								BaseApplication.cartProductsBackup.get(i).setIs_allow_cash(supplier.isIs_allow_cash());
								deleteClickListener.adapter.fragment.is_allow_cart_cash = supplier.isIs_allow_cash();
								BaseApplication.cartProductsBackup.get(i).setFree_ship(supplier.getFree_ship());
								deleteClickListener.adapter.fragment.oversea_free_ship = supplier.getFree_ship();
								BaseApplication.cartProductsBackup.get(i).setFree_ship_price(supplier.getFree_ship_price());
								deleteClickListener.adapter.fragment.oversea_free_ship = supplier.getFree_ship_price();
								BaseApplication.cartProductsBackup.get(i).setNofree_ship_info(supplier.getNofree_ship_info());
								deleteClickListener.adapter.fragment.oversea_nofreeShipInfo = supplier.getNofree_ship_info();
								BaseApplication.cartProductsBackup.get(i).setGoods_gift(supplier.getGoods_gift());
							}
						}
					}
				}
				// 重建商品列表并重置位置
				for (NewCartProducts cps : BaseApplication.cartProductsBackup) {
					List<CartProduct> ps = Arrays.asList(cps.getOrders());
					for (int i = 0; i < ps.size(); i++) {
						ps.get(i).setPosition(i);
					}
					BaseApplication.orderList.addAll(ps);
				}
				deleteClickListener.adapter.getItem(deleteClickListener.adapter.getCount() - 1).getSettle().seaTotalPrice = data.optString("sea_total_price");
				deleteClickListener.adapter.getItem(deleteClickListener.adapter.getCount() - 1).getSettle().sumDiscount = data.optString("sea_sum_discount"); // 优惠金额
				if (this.deleteClickListener.product.getIsSelect()) {
					deleteClickListener.adapter.fragment.overseaSum = DecimalMath.subtract2(
							deleteClickListener.adapter.fragment.overseaSum, this.deleteClickListener.product.getPrice() * num);
					deleteClickListener.adapter.fragment.originOverseaSum = DecimalMath.subtract2(
							deleteClickListener.adapter.fragment.originOverseaSum,
							this.deleteClickListener.product.getOrigin_price() * num);
				}
			}
			// Written after the supplier block, so for nofreeShipInfo, free_ship_price and
			// free_ship the response values replace what the supplier set; both normal and sea
			// fields are refreshed whichever list was edited.
			deleteClickListener.adapter.fragment.nofreeShipInfo = data.optString("nofree_ship_info");
			deleteClickListener.adapter.fragment.free_ship_price = data.optString("free_ship_price"); // 大局免邮额度
			deleteClickListener.adapter.fragment.discountSum = data.optString("sum_discount");
			deleteClickListener.adapter.fragment.freeShipInfo = data.optString("free_ship_info");
			deleteClickListener.adapter.fragment.free_ship = data.optString("free_ship");

			deleteClickListener.adapter.fragment.oversea_discountSum = data.optString("sea_sum_discount");
			deleteClickListener.adapter.fragment.oversea_free_ship_price = data.optString("sea_free_ship_price");
			deleteClickListener.adapter.fragment.oversea_nofreeShipInfo = data.optString("sea_nofree_ship_info");
			deleteClickListener.adapter.fragment.oversea_freeShipInfo = data.optString("sea_free_ship_info");
			deleteClickListener.adapter.fragment.oversea_free_ship = data.optString("sea_free_ship");
			deleteClickListener.adapter.fragment.sea_limit_message = data.optString("sea_limit_message");

			deleteClickListener.adapter.setOrderSumTabText(deleteClickListener.adapter.fragment.normalSum, deleteClickListener.adapter.fragment.overseaSum);
			deleteClickListener.adapter.fragment.setSumPayText(deleteClickListener.adapter.fragment.normalSum, deleteClickListener.adapter.fragment.overseaSum,
					deleteClickListener.adapter.fragment.originNormalSum, deleteClickListener.adapter.fragment.originOverseaSum);
			deleteClickListener.adapter.getItem(deleteClickListener.adapter.getCount() - 1).getSettle().countdown = data.optString("countdown");

			deleteClickListener.adapter.fragment.openCountDown = data.optString("is_open");
			// Using the current value as default leaves is_sea_order unchanged when the key is
			// absent.
			deleteClickListener.adapter.fragment.is_sea_order = data.optBoolean("is_sea_order", deleteClickListener.adapter.fragment.is_sea_order);
			String.valueOf(deleteClickListener.adapter.fragment.is_sea_order);
			if (deleteClickListener.adapter.fragment.openCountDown != null && deleteClickListener.adapter.fragment.openCountDown.equals("1")) {
				if (deleteClickListener.adapter.getCount() == 2) {
					deleteClickListener.adapter.getCount();
				}
			}
			// The row is removed only after the flat list is rebuilt, because the renumbering
			// below reads positions from it.
			deleteClickListener.adapter.remove(deleteClickListener.product);
			for (int i = 0; i < deleteClickListener.adapter.getCount(); i++) {
				// Adapter row i takes the position of list entry i - 1; row 0 and the final
				// settlement row are skipped.
				if (i != 0 && i != deleteClickListener.adapter.getCount() - 1) { // 最后一个是settlement
					if (deleteClickListener.adapter.fragment.normal) {
						deleteClickListener.adapter.getItem(i).setPosition(BaseApplication.productList.get(i - 1).getPosition());
					} else {
						deleteClickListener.adapter.getItem(i).setPosition(BaseApplication.orderList.get(i - 1).getPosition());
					}
				}
			}

			// Text, cart badge count and list redraw run only after all data above is updated.
			deleteClickListener.adapter.fragment.initCartText();
			deleteClickListener.adapter.fragment.activity.updateShoppingCartCount();
			deleteClickListener.adapter.notifyDataSetChanged();
		} else {
			// On failure nothing is rebuilt; only a toast is shown.
			UIUtil.showToast(deleteClickListener.adapter.getContext(), "操作失败");
		}
	}
}
