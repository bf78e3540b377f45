/*
 * Tests the cart tab of BottomNavActivity against TestShop's server. Before each test a new user
 * signs up over HTTP (send the SMS code, then sign up with the code the server kept) and is saved
 * into UserSession. A test fills the server cart with add-to-cart calls before openCart, because
 * the tab loads the cart only when it opens. It then reads rows bound by the cart adapter, the
 * totals, dialogs, toasts and started intents. serverLine and serverNum query the server's cart
 * directly, to confirm that quantity, selection and deletion changes made in the app reached it.
 */
package com.quabelor.quxiu.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.TestShop;
import com.quabelor.quxiu.activity.BottomNavActivity;
import com.quabelor.quxiu.activity.CartOrderActivity;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.countdown.service.CDService;
import com.quabelor.quxiu.model.CartProduct;
import com.quabelor.quxiu.model.User;
import com.quabelor.quxiu.service.ShoppingCartService;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Random;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPrefs;
import unnamed.CartLoadedListener;
import unnamed.UserSession;

/**
 * The cart tab against the shop server stand-in: a fresh user per test, items put in the cart
 * through the server's add-to-cart call, then the tab as BottomNavActivity opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartFragmentTest {

	/**
	 * Access token of the user signed up for this test; the direct server calls need it.
	 */
	private String token;
	/**
	 * nav and cart are set only by openCart, so they are null before it runs.
	 */
	private BottomNavActivity nav;
	private ShoppingCartFragment cart;

	@BeforeClass
	public static void startServer() {
		// Makes sure the server is up before the @Before method makes its first HTTP call.
		TestShop.server();
	}

	@Before
	public void signUp() throws Exception {
		TestShop.resetStatics();
		// A random eight-digit suffix from 10000000 to 99999999, so each test signs up a new phone
		// number.
		String phone = "137" + (10000000 + new Random().nextInt(90000000));
		call("sms", "sendMsg", "mobile", phone, "status", "register");
		// The verification code is read back from the server instead of from a real message.
		JSONObject r = call("user", "signup", "phone", phone, "password", "secret1", "verify_code", TestShop.server().smsCode(phone));
		token = r.getString("accessToken");
		User user = new User();
		user.setUserId(r.getJSONObject("user").getString("userId"));
		user.setPhone(phone);
		user.setAccessToken(token);
		// Saving the session makes the app see a signed-in user when the cart tab opens.
		UserSession.saveUser(RuntimeEnvironment.getApplication(), user);
	}

	@Test
	public void bothCartsShowTheirTotalsWithTheirDiscounts() throws Exception {
		add("101", "1011", 4); // 4 × 55 in the app (origin 128): over 199, so 20 off
		add("108", "1081", 1); // 19.9 (origin 39)
		add("106", "1061", 1); // overseas 99 (origin 199)
		openCart();

		assertEquals(View.VISIBLE, row(0).findViewById(R.id.cart_tab).getVisibility());
		// The normal total before discounts is 4 × 55 + 19.9 = 239.90; the overseas side holds
		// only the 99.00 mask.
		assertEquals("普通商品（¥239.90）", ((TextView) row(0).findViewById(R.id.btn_normal)).getText().toString());
		assertEquals("海淘商品（¥99.00）", ((TextView) row(0).findViewById(R.id.btn_oversea)).getText().toString());
		ListAdapter promotions = ((ListView) row(indexOf("101")).findViewById(R.id.reward_list)).getAdapter();
		assertEquals("满199减20", ((TextView) promotions.getView(0, null, null).findViewById(R.id.manjian_text)).getText().toString());
		// 239.90 less 20 and the first order's 10; saved against 551 at original prices
		assertEquals("￥209.90", cart.tvTotalPay.getText().toString());
		// Original prices come to 4 × 128 + 39 = 551, and 551 − 209.90 = 341.10.
		assertEquals("￥341.10", cart.tvDiscountPay.getText().toString());
		assertEquals(View.VISIBLE, cart.layout_sub.getVisibility());
		assertEquals("立减10元", cart.subValue.getText().toString());

		// Switching to the overseas cart turns normal off and puts its only item at row 1. The
		// totals are recomputed with neither the 20 off nor the 10 first-order discount: paid
		// 99.00, saved 199 − 99 = 100.00.
		click(0, R.id.btn_oversea);
		assertFalse(cart.normal);
		assertEquals("海蓝 深海补水面膜", ((TextView) row(1).findViewById(R.id.cart_details_text_name)).getText().toString());
		assertEquals("￥99.00", cart.tvTotalPay.getText().toString());
		assertEquals("￥100.00", cart.tvDiscountPay.getText().toString());

		// Switching back brings the normal totals back with both discounts.
		click(0, R.id.btn_normal);
		assertEquals("￥209.90", cart.tvTotalPay.getText().toString());
	}

	@Test
	public void aFreeShippingItemWithoutPromotionsShowsItsFreeShippingRow() throws Exception {
		add("108", "1081", 1); // 包邮, and its brand has no promotions
		openCart();

		ListAdapter promotions = ((ListView) row(indexOf("108")).findViewById(R.id.reward_list)).getAdapter();
		// With no brand promotions, the one row in the promotion list is the free-shipping row.
		assertEquals(1, promotions.getCount());
		View free = promotions.getView(0, null, null);
		assertEquals("包邮", ((TextView) free.findViewById(R.id.manjian_image)).getText().toString());
		assertEquals("该商品包邮", ((TextView) free.findViewById(R.id.manjian_text)).getText().toString());
	}

	@Test
	public void changeQuantityDeselectAndDeleteThenCheckOutTheRest() throws Exception {
		add("101", "1011", 2);
		add("108", "1081", 1);
		add("104", "1041", 1); // 39
		openCart();
		int hand = indexOf("108");

		// The plus tap updates the server first; isWaiting is true until that call returns, so the
		// checks wait for it.
		click(hand, R.id.cart_details_plus_logo);
		TestShop.waitFor(() -> !cart.upgradeShoppingCartAdapter.isWaiting);
		// BaseApplication.productList is one behind the cart row positions, hence hand − 1.
		assertEquals(2, BaseApplication.productList.get(hand - 1).getNum());
		assertEquals("2", ((TextView) row(hand).findViewById(R.id.cart_details_text_amount)).getText().toString());
		assertEquals("￥178.80", cart.tvTotalPay.getText().toString()); // 110 + 39.8 + 39 - 10
		assertEquals(2, serverNum("108"));

		click(indexOf("104"), R.id.iv_single_good_select);
		// Unticking the 39.00 shampoo drops it from the sum: 178.80 − 39 = 139.80.
		assertEquals("￥139.80", cart.tvTotalPay.getText().toString());

		click(indexOf("101"), R.id.iv_delete);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button of the confirmation dialog is what sends the delete to the server.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestShop.waitFor(() -> indexOf("101") < 0);
		assertEquals(0, serverNum("101"));
		// With 101 gone, 39.8 − 10 = 29.80 is left; the first-order 10 still applies.
		assertEquals("￥29.80", cart.tvTotalPay.getText().toString());
		click(indexOf("108"), R.id.iv_single_good_select); // nothing selected: no pay bar
		assertEquals(View.GONE, cart.rlShoppingPay.getVisibility());
		click(indexOf("108"), R.id.iv_single_good_select);
		assertEquals(View.VISIBLE, cart.rlShoppingPay.getVisibility());

		cart.btnPay.performClick();
		// The pay button starts the checkout from the hosting activity, so the intent is popped
		// from nav.
		Intent order = shadowOf(nav).getNextStartedActivity();
		assertEquals(CartOrderActivity.class.getName(), order.getComponent().getClassName());
		// sum is the selected amount before the first-order discount (2 × 19.9), and that discount
		// is passed apart as mFirstDiscount_value.
		assertEquals("39.8", order.getStringExtra("sum"));
		assertTrue(order.getBooleanExtra("type", false));
		assertEquals("10", order.getStringExtra("mFirstDiscount_value"));
	}

	@Test
	public void selectAllTicksEveryItemAndTheTotalsAndTheServersCartFollow() throws Exception {
		add("101", "1011", 1);
		add("108", "1081", 1);
		openCart();
		// Taken while every item is ticked, to compare after reselecting all.
		String total = cart.tvTotalPay.getText().toString();
		click(indexOf("108"), R.id.iv_single_good_select);
		click(indexOf("108"), R.id.iv_single_good_select); // every item ticked again: 全选 unticks them all

		cart.ibAllSelect.performClick();
		// Binding row 0 again (the header row) here goes along with the pay bar and normalSum
		// being read as zero right after the untick.
		row(0);
		assertEquals(View.GONE, cart.rlShoppingPay.getVisibility());
		assertEquals(0.0, cart.normalSum, 0);
		// The server's isSelect flags change after the app's calls, so the test polls both lines.
		TestShop.waitFor(() -> !serverLine("101").getBoolean("isSelect") && !serverLine("108").getBoolean("isSelect"));

		cart.ibAllSelect.performClick();
		row(0);
		assertEquals(View.VISIBLE, cart.rlShoppingPay.getVisibility());
		// Ticking all again restores the same total as when the cart first opened.
		assertEquals(total, cart.tvTotalPay.getText().toString());
		TestShop.waitFor(() -> serverLine("101").getBoolean("isSelect") && serverLine("108").getBoolean("isSelect"));
	}

	@Test
	public void quantityStaysWithinLimitStockAndMinimum() throws Exception {
		add("101", "1011", 5); // limit 5 a person
		add("103", "1032", 8); // 8 in stock
		openCart();

		click(indexOf("101"), R.id.cart_details_plus_logo);
		// At the limit of 5, a plus tap shows a toast and leaves the server quantity alone, as the
		// checks below confirm.
		assertEquals("亲，该商品只能购买5件哦！", ShadowToast.getTextOfLatestToast());
		click(indexOf("103"), R.id.cart_details_plus_logo);
		assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
		assertEquals(5, serverNum("101"));
		assertEquals(8, serverNum("103"));

		// Seven decreases take 103 from 8 down to 1. Each decrease waits for its server call, so
		// the taps don't overlap.
		for (int i = 0; i < 7; i++) {
			click(indexOf("103"), R.id.cart_details_decrease_logo);
			TestShop.waitFor(() -> !cart.upgradeShoppingCartAdapter.isWaiting);
		}
		assertEquals(1, serverNum("103"));
		click(indexOf("103"), R.id.cart_details_decrease_logo); // below the minimum of 1: asks to delete
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void withoutLoginTheCartIsEmptyAndGoShoppingOpensHome() throws Exception {
		// The session is cleared before openCart, so openCart skips waiting for the adapter.
		UserSession.clearUser(RuntimeEnvironment.getApplication());
		openCart();
		assertEquals(View.VISIBLE, cart.emptyCart.getVisibility());
		nav.findViewById(R.id.btn_buy_others).performClick();
		// The go-shopping button switches the same activity to the home list fragment instead of
		// starting a new screen.
		assertTrue(nav.getSupportFragmentManager().findFragmentByTag(MainPageListFragment.TAG).isVisible());
	}

	@Test
	public void reservationCountdownRunsOutAndItsAlarmEndsIt() throws Exception {
		add("104", "1041", 1);
		openCart();
		// Changing a quantity starts the cart's reservation clock shown on the activity.
		click(indexOf("104"), R.id.cart_details_plus_logo);
		TestShop.waitFor(() -> !cart.upgradeShoppingCartAdapter.isWaiting);
		shadowOf(Looper.getMainLooper()).idle();
		TextView clock = (TextView) nav.findViewById(R.id.cart_count_time);
		assertEquals(View.VISIBLE, clock.getVisibility());
		// The pattern allows from 20:00 down to 19:50, so up to ten seconds may pass before this
		// read.
		assertTrue(clock.getText().toString(), clock.getText().toString().matches("(20:00|19:5\\d)"));

		// Advancing the main looper by the full 20 minutes runs the clock out, and the view is
		// hidden.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
		assertEquals(View.GONE, clock.getVisibility());

		Application app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// The alarm's PendingIntent targets CDService. Starting that service by hand does what the
		// alarm would do when it fired.
		Intent alarm = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(CDService.class.getName(), alarm.getComponent().getClassName());
		Robolectric.buildService(CDService.class, alarm).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, AppPrefs.getRunningType());
		// After the service runs, the running type is 0 and the counter in the app's preferences
		// has gone from 0 to 1.
		assertEquals(1, app.getSharedPreferences("com.example.simplepomodoro_preferences", 0).getInt("ContinueTimes", 0));
	}

	@Test
	public void badgeCountsBothCartsAndFollowsTheCartChangedBroadcast() throws Exception {
		add("101", "1011", 2);
		add("106", "1061", 1);
		openCart();
		// The badge is read after switching to another tab: 2 + 1 items across the normal and
		// overseas carts give 3.
		nav.findViewById(R.id.btn1).performClick();
		assertEquals(View.VISIBLE, nav.badgeView.getVisibility());
		assertEquals("3", nav.badgeView.getText().toString());

		add("108", "1081", 2);
		Application app = RuntimeEnvironment.getApplication();
		// The app doesn't see items added straight on the server until the cart is loaded again.
		// The listener then updates the badge to 3 + 2 = 5.
		ShoppingCartService.getCart(app, new CartLoadedListener((BaseApplication) app));
		TestShop.waitFor(() -> "5".equals(nav.badgeView.getText().toString()));
	}

	private void openCart() throws Exception {
		// tabIndex 2 makes the activity open on the cart tab.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BottomNavActivity.class).putExtra("tabIndex", 2);
		nav = Robolectric.buildActivity(BottomNavActivity.class, intent).setup().get();
		cart = (ShoppingCartFragment) nav.getSupportFragmentManager().findFragmentByTag(ShoppingCartFragment.TAG);
		if (BaseApplication.getUser() != null) {
			// The adapter appears only after the signed-in user's cart has loaded, so the test
			// without a user skips this wait.
			TestShop.waitFor(() -> cart.upgradeShoppingCartAdapter != null);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The row of the cart list at this position, bound afresh by the cart's adapter. */
	private View row(int position) {
		// No recycled view is passed, so every call binds a new row from the adapter's current
		// data.
		return cart.upgradeShoppingCartAdapter.getView(position, null, cart.detailsListView);
	}

	private void click(int position, int id) {
		row(position).findViewById(id).performClick();
		// Idling after the click runs work the click posted to the main looper before the caller
		// checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int indexOf(String productId) {
		for (int i = 0; i < cart.cartProducts.size(); i++) {
			CartProduct p = cart.cartProducts.get(i);
			if (productId.equals(p.getProductid())) {
				return i;
			}
		}
		// -1 when the product isn't in the cart, which the delete test waits for.
		return -1;
	}

	private void add(String productId, String attr, int num) throws Exception {
		String json = "[{\"productid\":\"" + productId + "\",\"attr\":\"" + attr + "\",\"num\":" + num + "}]";
		// Each call adds one line to the server cart, and any code other than success fails the
		// test.
		assertEquals("00000", call("shoping", "addtocart", "accessToken", token, "json", json).getString("code"));
	}

	/** How many of this product the server holds in the user's cart (either side). */
	private int serverNum(String productId) throws Exception {
		JSONObject line = serverLine(productId);
		// A product missing from the server cart counts as 0.
		return line == null ? 0 : line.getInt("num");
	}

	/** This product's line in the server's cart (either side), or null. */
	private JSONObject serverLine(String productId) throws Exception {
		// The response holds groups on both the normal (products) and overseas (sea_products)
		// sides, each with an orders array of lines. The first line with a matching productid is
		// returned.
		JSONObject r = call("shoping", "get_User_Cart", "accessToken", token);
		for (String side : new String[] { "products", "sea_products" }) {
			for (int g = 0; g < r.getJSONArray(side).length(); g++) {
				org.json.JSONArray orders = r.getJSONArray(side).getJSONObject(g).getJSONArray("orders");
				for (int i = 0; i < orders.length(); i++) {
					if (productId.equals(orders.getJSONObject(i).getString("productid"))) {
						return orders.getJSONObject(i);
					}
				}
			}
		}
		return null;
	}

	private static JSONObject call(String c, String a, String... params) throws Exception {
		// c and a are put in as they are, while every parameter value is URL-encoded; params go in
		// name, value pairs.
		StringBuilder body = new StringBuilder("c=" + c + "&a=" + a);
		for (int i = 0; i < params.length; i += 2) {
			body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection http = (HttpURLConnection) new URL(TestShop.server().baseUrl()).openConnection();
		// Turning output on makes HttpURLConnection send the body as a POST.
		http.setDoOutput(true);
		try (OutputStream out = http.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = http.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
			// With \A as the delimiter, the first token is the whole response, which is parsed as
			// one JSON object.
			return new JSONObject(s.useDelimiter("\\A").next());
		}
	}
}
