/*
 * Reacts to the server's answer after a cart item's quantity has been raised by one. On success it
 * sets the adapter row to num + 1 and mirrors that count into the matching supplier in the shared
 * BaseApplication cart; fragment.normal chooses between the domestic cartProducts and the backup
 * list. It then rebuilds the flattened list, copies supplier shipping data and the returned totals
 * into the fragment, and refreshes sums and views. If the response enables the countdown, it
 * replaces CartState.timer, schedules CDService through AlarmManager and starts a new in-app
 * countdown. On failure the old count is written back; onStart sets adapter.isWaiting and
 * onEditResult clears it.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.quabelor.quxiu.activity.BottomNavActivity;
import com.quabelor.quxiu.adapter.UpgradeShoppingCartAdapter;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.countdown.MyUtils;
import com.quabelor.quxiu.countdown.service.CDService;
import com.quabelor.quxiu.countdown.service.WakeLockService;
import com.quabelor.quxiu.model.CartProduct;
import com.quabelor.quxiu.model.Supplier;
import com.quabelor.quxiu.service.ShoppingCartService;
import com.quabelor.util.UIUtil;

import org.json.JSONObject;

public final class CartNumIncreaseCallback implements ShoppingCartService.CartListenerByOne {
	final UpgradeShoppingCartAdapter adapter;
	final int position;
	/**
	 * Quantity before the increase: success stores num + 1 and failure writes num back.
	 */
	final int num;
	final CartProduct product;
	/**
	 * Context used for the alarm, the services and the network toggles of the countdown.
	 */
	final Context context;

	public CartNumIncreaseCallback(UpgradeShoppingCartAdapter adapter,
			int position, int num, CartProduct product, Context context) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.num = num;
		this.product = product;
		this.context = context;
	}

	@Override
	public final void onStart() {
		// Marks the adapter busy until onEditResult clears the flag at the end of either outcome.
		adapter.isWaiting = true;
		((BottomNavActivity) adapter.activity).showLoading(false);
	}

	@Override
	public final void onEditResult(boolean isSuccess,
			JSONObject jsonObject) {
		((BottomNavActivity) adapter.activity).hideLoading();
		if (isSuccess) {
			// position indexes the adapter's rows; for example a quantity of 3 becomes 4.
			adapter.getItem(position).setNum(num + 1);
			// The supplier blocks below run only when this parse yields a non-null Supplier.
			final Supplier supplier = Supplier.parseModel(jsonObject.optString("supplier"), Supplier.class);
			// normal selects the domestic cart (cartProducts and productList); otherwise
			// cartProductsBackup and orderList are updated.
			if (adapter.fragment.normal) {
				for (int i = 0; i < BaseApplication.cartProducts.size(); i++) {
					// A supplier matches when its id, turned into a string, equals the product's
					// source id; the product's position then picks its entry in that supplier's
					// orders array.
					if (product.getSourceId().equals(
							String.valueOf(BaseApplication.cartProducts.get(i).getId()))) {
						BaseApplication.cartProducts.get(i).getOrders()[product
								.getPosition()].setNum(num + 1);

						// The flattened list is rebuilt from the whole cart after the change, so
						// it shows the new count.
						BaseApplication.productList.clear();
						BaseApplication.productList.addAll(ShoppingCartService.flattenCartProducts(BaseApplication.cartProducts));
               	         if (supplier != null) {
               	        	BaseApplication.cartProducts.get(i).setIs_allow_cash(supplier.isIs_allow_cash());
              	         	adapter.fragment.is_allow_cart_cash = supplier.isIs_allow_cash();
         					BaseApplication.cartProducts.get(i).setFree_ship(supplier.getFree_ship());
           	        	 	adapter.fragment.free_ship = supplier.getFree_ship();
        					BaseApplication.cartProducts.get(i).setFree_ship_price(supplier.getFree_ship_price());
           	        		adapter.fragment.free_ship_price = supplier.getFree_ship_price();
         					BaseApplication.cartProducts.get(i).setNofree_ship_info(supplier.getNofree_ship_info());
          	         		adapter.fragment.nofreeShipInfo=supplier.getNofree_ship_info();
               	        	BaseApplication.cartProducts.get(i).setGoods_gift(supplier.getGoods_gift());
              	         }
					}
				}
				// The last adapter row carries the settle summary, whose totals come straight from
				// the response.
				adapter.getItem(adapter.getCount() - 1).getSettle().totalPrice = jsonObject
						.optString("total_price");
				adapter.getItem(adapter.getCount() - 1).getSettle().sumDiscount = jsonObject
						.optString("sum_discount");
				// Only selected items change the running sums: one more unit adds its price and
				// its original price once each through DecimalMath.add2.
				if (product.getIsSelect()) {

					adapter.fragment.normalSum = DecimalMath.add2(
							adapter.fragment.normalSum, product.getPrice());
					adapter.fragment.originNormalSum = DecimalMath.add2(
							adapter.fragment.originNormalSum,
							product.getOrigin_price());
				}
			} else {

				for (int i = 0; i < BaseApplication.cartProductsBackup.size(); i++) {
					if (product.getSourceId().equals(
							String.valueOf(BaseApplication.cartProductsBackup.get(i)
									.getId()))) {
						BaseApplication.cartProductsBackup.get(i).getOrders()[product
								.getPosition()].setNum(num + 1);

						BaseApplication.orderList.clear();
						BaseApplication.orderList.addAll(ShoppingCartService.flattenCartProducts(BaseApplication.cartProductsBackup));
						if (supplier != null) {
							BaseApplication.cartProductsBackup.get(i).setIs_allow_cash(supplier.isIs_allow_cash());
						 	adapter.fragment.is_allow_cart_cash = supplier.isIs_allow_cash();
							BaseApplication.cartProductsBackup.get(i).setFree_ship(supplier.getFree_ship());
							adapter.fragment.oversea_free_ship = supplier.getFree_ship();
			        	 	 BaseApplication.cartProductsBackup.get(i).setFree_ship_price(supplier.getFree_ship_price());
			        	  	adapter.fragment.oversea_free_ship_price = supplier.getFree_ship_price();
							BaseApplication.cartProductsBackup.get(i).setNofree_ship_info(supplier.getNofree_ship_info());
			        	 	adapter.fragment.oversea_nofreeShipInfo = supplier.getNofree_ship_info();
			        	 	 BaseApplication.cartProductsBackup.get(i).setGoods_gift(supplier.getGoods_gift());
							}
					}
				}
				// The oversea branch writes sea_total_price and stores sea_sum_discount in the
				// same sumDiscount field the domestic branch fills.
				adapter.getItem(adapter.getCount() - 1).getSettle().seaTotalPrice = jsonObject
						.optString("sea_total_price");
				adapter.getItem(adapter.getCount() - 1).getSettle().sumDiscount = jsonObject
						.optString("sea_sum_discount");
				if (product.getIsSelect()) {

					adapter.fragment.overseaSum = DecimalMath.add2(
							adapter.fragment.overseaSum, product.getPrice());
					adapter.fragment.originOverseaSum = DecimalMath.add2(
							adapter.fragment.originOverseaSum,
							product.getOrigin_price());
				}
			}
			adapter.getItem(adapter.getCount() - 1).getSettle().countdown = jsonObject
					.optString("countdown");
			
			// These fields are set from the top-level response in both branches, so for the same
			// fields they replace the supplier values copied inside the loops above.
			adapter.fragment.nofreeShipInfo = jsonObject.optString("nofree_ship_info");
			adapter.fragment.free_ship_price = jsonObject.optString("free_ship_price");
			adapter.fragment.discountSum = jsonObject.optString("sum_discount");
			adapter.fragment.freeShipInfo = jsonObject.optString("free_ship_info");
			adapter.fragment.free_ship = jsonObject.optString("free_ship");
			adapter.fragment.oversea_discountSum = jsonObject.optString("sea_sum_discount");
			adapter.fragment.oversea_free_ship_price = jsonObject.optString("sea_free_ship_price");
			adapter.fragment.oversea_nofreeShipInfo = jsonObject.optString("sea_nofree_ship_info");
			adapter.fragment.oversea_freeShipInfo = jsonObject.optString("sea_free_ship_info");
			adapter.fragment.oversea_free_ship = jsonObject.optString("sea_free_ship");
			adapter.fragment.sea_limit_message=jsonObject.optString("sea_limit_message");
			// Tab text and payment text are recomputed from the sums updated above.
			adapter.setOrderSumTabText(adapter.fragment.normalSum,
					adapter.fragment.overseaSum);
			adapter.fragment.setSumPayText(adapter.fragment.normalSum,
					adapter.fragment.overseaSum,
					adapter.fragment.originNormalSum,
					adapter.fragment.originOverseaSum);
			adapter.fragment.openCountDown = jsonObject.optString("is_open");
			// is_sea_order keeps its current value when the response lacks the key.
			adapter.fragment.is_sea_order=jsonObject.optBoolean("is_sea_order", adapter.fragment.is_sea_order);
			// The countdown starts only when is_open is "1" and the adapter holds neither 0 nor 2
			// rows.
			if (adapter.fragment.openCountDown != null
					&& adapter.fragment.openCountDown.equals("1")
					&& (adapter.getCount() != 2 && adapter.getCount() != 0)) {
				final String countdown = adapter.getItem(adapter.getCount() - 1)
						.getSettle().countdown;
				final Context context = this.context;
				// Any earlier timer is cancelled first, so only one countdown ticks at a time.
				if (CartState.timer != null) {
					CartState.timer.cancel();
				}
				
				// In silent mode mobile data is switched on before scheduling, and switched off
				// again at the end after the network state is recorded.
				if (AppPrefs.isSilentModeEnabled())
					MyUtils.setMobileDataEnabled(true, context);
				AppPrefs.setRunningType(1);
				// countdown is in minutes, 20 when the server sends none
				int duration = (countdown == null || countdown.length() == 0) ? 20 : Integer.parseInt(countdown);
				Intent alarmIntent = new Intent(context, CDService.class);
				// Request code 0 with the same intent yields the same PendingIntent on each
				// increase, so setting the alarm again replaces the earlier one.
				PendingIntent pendingIntent = PendingIntent.getService(context, 0, alarmIntent, 0);
				// A countdown of "15" gives 15 * 60 * 1000 = 900000 ms from now.
				long nextAlarmTime = System.currentTimeMillis() + duration * 60 * 1000;
				
				AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
				// When the pref_is_xiaomi_mode preference is on, or ticking is on in pomodoro
				// mode, a non-waking RTC alarm is set and WakeLockService is started; otherwise
				// RTC_WAKEUP lets the alarm wake the device.
				if (SharedPrefs.getBooleanPref(BaseApplication.getInstance(), "pref_is_xiaomi_mode", Boolean.valueOf(false))
						|| (AppPrefs.isTickingEnabled() && AppPrefs.isNowRunningTypePomodoro())) { 
				     alarmManager.set(AlarmManager.RTC, nextAlarmTime, pendingIntent);
					// start service to keep app awake
				     context.startService(new Intent(context, WakeLockService.class));
				} else
				     alarmManager.set(AlarmManager.RTC_WAKEUP, nextAlarmTime, pendingIntent);
				
				// finish_time is stored and read back; since it was just set in the future and the
				// running type set to 1, the check normally passes and the in-app timer starts
				// with the remaining milliseconds.
				SharedPrefs.putLongPref(BaseApplication.getInstance(), "finish_time", nextAlarmTime);
				long finishTime = SharedPrefs.getLongPref(BaseApplication.getInstance(), "finish_time");
				long timeNow = System.currentTimeMillis();
				int runningType = AppPrefs.getRunningType();
				if (finishTime > timeNow && runningType == 1) {
					AppPrefs.setRunningType(1);
					long timeLeft = finishTime - timeNow;
					CartState.timer = new CartCountdownTimer(timeLeft).start();
				}
				// Before turning mobile data off, the current mobile and Wi-Fi states are saved
				// under mobile_network_was_enabled and wifi_was_enabled.
				if (AppPrefs.isSilentModeEnabled()) {
					boolean isMobileEnabled = MyUtils.isMobileDataEnabled(context);
					SharedPrefs.putBooleanPref(BaseApplication.getInstance(), "mobile_network_was_enabled", isMobileEnabled);
					boolean isWifiEnabled = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
					SharedPrefs.putBooleanPref(BaseApplication.getInstance(), "wifi_was_enabled", isWifiEnabled);
					MyUtils.setMobileDataEnabled(false, context);
				}
				
			}
			// Views are refreshed last, after every field they read has been updated.
			adapter.notifyDataSetChanged();
			adapter.fragment.llContent.invalidate();
			adapter.fragment.initCartText();
		} else {
			// 失败
			UIUtil.showToast(adapter.getContext(), "操作失败");
			// On failure the flattened list entry is reset to num, indexed with position - 1
			// against the adapter row position.
			if (adapter.fragment.normal) {
				BaseApplication.productList.get(position-1).setNum(num);
			} else {
				BaseApplication.orderList.get(position-1).setNum(num);
			}

		}
		// Cleared after both outcomes, so the adapter accepts the next change.
		adapter.isWaiting = false;
		
		
		// The cart badge count is refreshed whether the edit succeeded or not.
		adapter.fragment.activity.updateShoppingCartCount();
	}
}
