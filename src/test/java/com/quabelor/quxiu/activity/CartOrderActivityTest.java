/*
 * Drives the checkout screens under Robolectric against the shop server from TestShop. Most tests
 * first seed a signed-up user, an address and a cart through server calls (shopper, call). They
 * then open the cart tab or the confirm screen, click through, and check both the screen text and
 * the order the server recorded. Each screen the app starts is caught as an intent on the shadow
 * application and built by hand with next, so the flow moves one screen at a time. Server answers
 * arrive on HTTP threads, so every wait for data goes through TestShop.waitFor.
 */
package com.quabelor.quxiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.quabelor.quxiu.R;
import com.quabelor.quxiu.TestShop;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.fragment.ShoppingCartFragment;
import com.quabelor.quxiu.model.User;
import com.quabelor.quxiu.model.WeixinPay;
import com.quabelor.quxiu.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.Random;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Checkout: confirm the order (address, coupon, invoice, pay method), submit it, pay, see the result. */
@RunWith(RobolectricTestRunner.class)
public class CartOrderActivityTest {

	/**
	 * Touching TestShop.server() loads TestShop, and its static initializer starts the server and
	 * sets the shop.api property before this class's tests create any screen.
	 */
	@BeforeClass
	public static void server() {
		TestShop.server();
	}

	/**
	 * Runs before each test so screens, queues and caches kept in statics by earlier tests in the
	 * same sandbox don't act on this one.
	 */
	@Before
	public void freshStatics() throws Exception {
		TestShop.resetStatics();
	}

	/**
	 * The paid flags on the pay SDK classes are static, so a test that sets them to true would
	 * make every later payment in the sandbox succeed unless they are put back here.
	 */
	@After
	public void unpaid() {
		PayTask.setPaidForTest(false);
		WXAPIFactory.setPaidForTest(false);
	}

	@Test
	public void couponOrderFromTheCartPaidOnTheWebPageStaysUnpaidAndLeadsToPayingAgain() throws Exception {
		User user = shopper(true, "104", "1041", 1);
		// The coupon is put on the account through the server, so the coupon screen lists it next
		// to whatever it shows first and row 1 can be picked below.
		call(user, "c=Coupons&a=useCoupons&coupon_code=NEW5");
		ActivityController<BottomNavActivity> nav = Robolectric.buildActivity(BottomNavActivity.class,
				new Intent().putExtra("tabIndex", 2)).setup();
		ShoppingCartFragment cart = (ShoppingCartFragment) nav.get().getSupportFragmentManager().findFragmentByTag(ShoppingCartFragment.TAG);
		// A positive normalSum marks the cart tab as loaded from the server, and the pay button
		// only has items to check out after that.
		TestShop.waitFor(() -> cart.normalSum > 0);
		nav.get().findViewById(R.id.btn_shopping_button_pay).performClick();
		CartOrderActivity order = next(CartOrderActivity.class);
		TestShop.waitFor(() -> order.addressView.getText().length() > 0);
		assertEquals("需付: ￥39.00", text(order, R.id.price)); // 39 - 10 off the first order + 10 shipping
		TestShop.waitFor(() -> shows(order.getWindow().getDecorView(), "木森 草本洗发露"));

		order.findViewById(R.id.use_coupon_content).performClick();
		UseCouponActivity coupons = next(UseCouponActivity.class);
		ListView list = (ListView) coupons.findViewById(R.id.coupon_list);
		// Waits for at least two rows, since row 1 is the one clicked next.
		TestShop.waitFor(() -> list.getAdapter().getCount() > 1);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		// The choice is drawn first, so the screen has not finished yet; idling the main looper
		// for 500 ms lets its delayed finish run.
		assertFalse(coupons.isFinishing()); // the choice is drawn first
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(coupons.isFinishing());
		// The total drops by 5, from 39.00 to 34.00, which matches the 5.00 coupon the server
		// records for the placed order below.
		assertEquals("需付: ￥34.00", text(order, R.id.price));

		order.findViewById(R.id.pay_default).performClick();
		PayBrowserActivity page = next(PayBrowserActivity.class);
		// Reads the order back from the server under the order_sn the web pay page was given, so
		// the checks below test what was stored, not what was shown.
		JSONObject placed = call(user, "c=order&a=odetails&order_sn=" + page.order_sn).getJSONObject("order");
		assertEquals("34.00", placed.getString("total_price"));
		assertEquals("5.00", placed.getString("coupon"));
		assertEquals(1, placed.getJSONArray("product").length());
		// The app's static cart list is emptied once the order is placed.
		assertTrue(BaseApplication.cartProducts.isEmpty());

		// Leaving the web pay page with the back key counts as not paid and opens the failure
		// status page.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		PayStatusActivity result = next(PayStatusActivity.class);
		assertEquals("支付失败,请抓紧时间重新支付哦!", text(result, R.id.result));
		assertEquals("重新支付", text(result, R.id.button_1));
		result.findViewById(R.id.button_1).performClick();
		Intent orders = startedIntent();
		assertEquals(FragmentNavActivity.class.getName(), orders.getComponent().getClassName());
		// The repay button opens the order list page with from_repay=1 instead of paying from the
		// status page itself.
		assertEquals("http://m.shop.example/order-list.html?from_repay=1", orders.getDataString());
		Activity orderList = Robolectric.buildActivity(FragmentNavActivity.class, orders).setup().get();
		TestShop.waitFor(() -> shows(orderList.getWindow().getDecorView(), page.order_sn));
	}

	@Test
	public void anUntickedItemIsNeitherListedNorOrderedAndTheOrderCostsWhatWasShown() throws Exception {
		User user = shopper(true, "104", "1041", 1);
		call(user, "c=shoping&a=addtocart&json=" + enc("[{\"productid\":\"101\",\"attr\":\"1011\",\"num\":2}]"));
		ShoppingCartFragment cart = openCart(); // 39 + 110: free shipping until 101 is unticked
		// Walks the rows until it finds product 101; the loop has no bound, so it relies on
		// shopper and the addtocart call having put 101 into the cart.
		int row = 0;
		while (!"101".equals(cart.cartProducts.get(row).getProductid())) {
			row++;
		}
		// A row view built fresh from the adapter carries the tick button's listener for that row,
		// so clicking it unticks product 101 in the cart itself.
		cart.upgradeShoppingCartAdapter.getView(row, null, cart.detailsListView).findViewById(R.id.iv_single_good_select).performClick();
		// free_ship turning "0" shows the cart has recomputed without 101. The 39 that is left is
		// below free shipping, so the order is 39 - 10 + 10 = 39.
		TestShop.waitFor(() -> "0".equals(cart.free_ship));
		CartOrderActivity order = checkout(cart);
		assertTrue(shows(order.getWindow().getDecorView(), "木森 草本洗发露"));
		assertFalse(shows(order.getWindow().getDecorView(), "花颜 保湿精华液"));
		assertEquals("需付: ￥39.00", text(order, R.id.price));

		order.findViewById(R.id.pay_default).performClick();
		PayBrowserActivity page = next(PayBrowserActivity.class);
		JSONObject placed = call(user, "c=order&a=odetails&order_sn=" + page.order_sn).getJSONObject("order");
		assertEquals("39.00", placed.getString("total_price"));
		assertEquals(1, placed.getJSONArray("product").length());
	}

	@Test
	public void aFreeShippingFirstOrderCostsTheSameOnTheConfirmScreenTheServerAndItsDetail() throws Exception {
		shopper(true, "108", "1082", 2); // 柠檬 ×2, 包邮: 39.80 less 10 off the first order
		CartOrderActivity order = checkout(openCart());
		assertEquals("需付: ￥29.80", text(order, R.id.price));

		order.findViewById(R.id.pay_default).performClick();
		PayBrowserActivity page = next(PayBrowserActivity.class);
		// The detail screen is opened the way a web link would open it: an ACTION_VIEW intent
		// whose URL carries the order sn from the pay page.
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://m.shop.example/order_detail.html?sn=" + page.order_sn + "&type=1&position=0"))).setup().get();
		// mOrder is set once the detail call is answered; the text views are only filled after
		// that.
		TestShop.waitFor(() -> detail.mOrder != null);
		assertEquals("￥29.80", detail.totalView.getText().toString());
		assertEquals("快递  运费￥0.00", detail.expressView.getText().toString());
		// The first-order 10 off appears as subPrice, while the discount line stays at zero.
		assertEquals("-￥0.00", detail.discountView.getText().toString());
		assertEquals("-￥10.00", detail.subPrice.getText().toString());
		assertEquals("柠檬", ((TextView) detail.listView.getAdapter().getView(0, null, detail.listView).findViewById(R.id.parm)).getText().toString());
	}

	@Test
	public void alipayAppAnswersUnpaid() throws Exception {
		// Registering the Alipay package makes the default button read as client pay. PayTask's
		// paid flag is still false here, so the payment comes back unpaid.
		installed("com.eg.android.AlipayGphone");
		CartOrderActivity order = confirm(shopper(true, "104", "1041", 1), true);
		assertEquals("支付宝客户端支付", text(order, R.id.pay_default));
		order.findViewById(R.id.pay_default).performClick();
		PayStatusActivity result = next(PayStatusActivity.class);
		assertEquals("支付失败,请抓紧时间重新支付哦!", text(result, R.id.result));
	}

	@Test
	public void alipayAppPaidShowsSuccessAndLeadsToTheOrder() throws Exception {
		installed("com.eg.android.AlipayGphone");
		PayTask.setPaidForTest(true);
		order(confirm(shopper(true, "104", "1041", 1), true), R.id.pay_default);
		PayStatusActivity result = next(PayStatusActivity.class);
		assertEquals("恭喜你,支付成功啦!", text(result, R.id.result));
		result.findViewById(R.id.button_2).performClick();
		// The second button leads to the detail page of the order just placed, found by the
		// server's last order sn.
		assertTrue(startedIntent().getDataString().startsWith("http://m.shop.example/order_detail.html?sn=" + TestShop.server().lastOrderSn()));
	}

	@Test
	public void wechatPayChosenAmongTheOtherMethodsComesBackUnpaidThroughItsEntryScreen() throws Exception {
		installed("com.eg.android.AlipayGphone");
		installed("com.tencent.mm");
		CartOrderActivity order = confirm(shopper(true, "104", "1041", 1), true);
		order.findViewById(R.id.pay_other).performClick();
		TestShop.waitFor(() -> order.getSupportFragmentManager().findFragmentByTag("pay_type") != null);
		order.getSupportFragmentManager().findFragmentByTag("pay_type").getView().findViewById(R.id.pay_weixin).performClick();
		// The status screen is only started once the server answers the WeChat pay request, hence
		// the wait for an intent rather than a direct read.
		Intent status = nextIntentAfterAnswer();
		ActivityController<PayStatusActivity> result = Robolectric.buildActivity(PayStatusActivity.class, status).setup();
		// With no answer from WeChat yet, the status screen keeps its root hidden.
		assertEquals(View.GONE, result.get().findViewById(R.id.root).getVisibility());
		WXPayEntryActivity entry = next(WXPayEntryActivity.class);
		assertTrue(entry.isFinishing());
		// The entry screen finishes without starting any screen of its own.
		assertEquals(null, startedIntent());
		// Pausing and resuming the status screen makes it read the pay result and show its root
		// with the failure text.
		result.pause().resume();
		assertEquals(View.VISIBLE, result.get().findViewById(R.id.root).getVisibility());
		assertEquals("支付失败,请抓紧时间重新支付哦!", text(result.get(), R.id.result));
	}

	@Test
	public void aWechatPayRequestWithAnErrorCodeShowsTheFailurePageAtOnce() throws Exception {
		WeixinPay refused = new WeixinPay();
		refused.setRetcode(-1);
		// No server call is made: the status screen gets a WeixinPay with retcode -1 straight in
		// its intent, as if the pay request had been refused.
		Intent status = new Intent(RuntimeEnvironment.getApplication(), PayStatusActivity.class).putExtra("wxObject", refused)
				.putExtra("status", false).putExtra("app_pay", true);
		PayStatusActivity result = Robolectric.buildActivity(PayStatusActivity.class, status).setup().get();
		assertEquals(View.VISIBLE, result.findViewById(R.id.root).getVisibility());
		// The loading view has already been taken out of the layout, so the failure page is shown
		// at once.
		assertEquals(null, result.loadingView.getParent());
		assertEquals("支付失败,请抓紧时间重新支付哦!", text(result, R.id.result));
	}

	@Test
	public void noAddressIsAskedForAndNothingIsOrdered() throws Exception {
		CartOrderActivity order = confirm(shopper(false, "104", "1041", 1), true);
		assertEquals(View.VISIBLE, order.findViewById(R.id.null_address).getVisibility());
		// Keeps the last order sn so the test can show that the refused click placed no order.
		String before = TestShop.server().lastOrderSn();
		order.findViewById(R.id.pay_default).performClick();
		assertEquals("请先选择地址", toast());
		assertEquals(before, TestShop.server().lastOrderSn());
		order.findViewById(R.id.null_address).performClick();
		// Tapping the empty-address area starts a screen with the boolean extra status set to
		// true.
		assertTrue(startedIntent().getBooleanExtra("status", false));
	}

	@Test
	public void companyInvoiceNeedsTheCompanyName() throws Exception {
		User user = shopper(true, "104", "1041", 1);
		CartOrderActivity order = confirm(user, true);
		order.findViewById(R.id.bill).performClick();
		assertEquals(View.VISIBLE, order.findViewById(R.id.bill_layout).getVisibility());
		order.findViewById(R.id.bill_type_company).performClick();
		order.findViewById(R.id.pay_default).performClick();
		// Choosing a company invoice without a name stops the submit with a toast before any order
		// call.
		assertEquals("请填写公司名称", toast());
		order.billTitleView.setText("测试公司");
		order(order, R.id.pay_default);
		next(PayBrowserActivity.class);
		JSONObject placed = call(user, "c=order&a=odetails&order_sn=" + TestShop.server().lastOrderSn()).getJSONObject("order");
		// The company name typed into billTitleView reaches the server as the order's invoice_cpy.
		assertEquals("测试公司", placed.getString("invoice_cpy"));
	}

	@Test
	public void theDefaultPayButtonPaysAsItsLabelSaysAfterAnEarlierWebPayTryStopped() throws Exception {
		installed("com.eg.android.AlipayGphone");
		CartOrderActivity order = confirm(shopper(true, "104", "1041", 1), true);
		order.findViewById(R.id.bill).performClick();
		order.findViewById(R.id.bill_type_company).performClick();
		// With Alipay installed, the other-methods button reads as web pay and the default one as
		// client pay.
		assertEquals("支付宝网页支付", text(order, R.id.pay_other));
		order.findViewById(R.id.pay_other).performClick();
		// The web pay try is refused for the missing company name; the default button that is
		// clicked next must still pay through the app, not the web page.
		assertEquals("请填写公司名称", toast());
		order.billTitleView.setText("测试公司");
		assertEquals("支付宝客户端支付", text(order, R.id.pay_default));
		order(order, R.id.pay_default);
		PayStatusActivity result = next(PayStatusActivity.class);
		assertEquals("支付失败,请抓紧时间重新支付哦!", text(result, R.id.result));
	}

	@Test
	public void overseasOrderWithoutIdCardOpensTheAddressEditor() throws Exception {
		// Product 106 in the overseas cart (type false) needs an ID card that the address has none
		// of, so submitting opens the address editor instead of placing an order.
		CartOrderActivity order = confirm(shopper(true, "106", "1061", 1), false);
		String before = TestShop.server().lastOrderSn();
		order.findViewById(R.id.pay_default).performClick();
		Intent editor = startedIntent();
		assertEquals(ModifyAddressActivity.class.getName(), editor.getComponent().getClassName());
		assertTrue(editor.getBooleanExtra("cartId", false));
		// The editor is asked for cartId true and position -2.
		assertEquals(-2, editor.getIntExtra("position", 0));
		assertEquals(before, TestShop.server().lastOrderSn());
	}

	@Test
	public void refusedSubmitShowsTheServersReason() throws Exception {
		User user = shopper(true, "104", "1041", 1);
		CartOrderActivity first = confirm(user, true);
		// Two confirm screens are opened on the same cart. Once the first places its order the
		// server cart is empty, so the second is refused with the server's own message.
		CartOrderActivity second = confirm(user, true);
		order(first, R.id.pay_default);
		assertNotNull(next(PayBrowserActivity.class));
		second.findViewById(R.id.pay_default).performClick();
		TestShop.waitFor(() -> "购物车中没有可结算的商品".equals(ShadowToast.getTextOfLatestToast()));
		// A refused submit leaves the confirm screen open.
		assertFalse(second.isFinishing());
	}

	// ---- helpers ----

	/** A signed-in user, with an address or none, with this many of a product's option in the cart. */
	static User shopper(boolean address, String product, String option, int num) throws Exception {
		// The phone is "13" followed by a random 9-digit number from 100000000 to 899999999, e.g.
		// nextInt giving 5 yields 13100000005. Each test so signs up a new user on the server that
		// lives on across tests.
		User user = TestShop.signUp("13" + (100000000 + new Random().nextInt(800000000)));
		if (address) {
			// Stores one default address, with province, city and area given as ids and the text
			// values URL-encoded.
			call(user, "c=user&a=address&name=" + enc("张三") + "&phone=13800000000&provice=2&city=52&area=715&address=" + enc("朝阳路1号") + "&default=1");
		}
		// Adds one cart line as the JSON array the addtocart call takes: product id, option id and
		// count.
		call(user, "c=shoping&a=addtocart&json=" + enc("[{\"productid\":\"" + product + "\",\"attr\":\"" + option + "\",\"num\":" + num + "}]"));
		return user;
	}

	static JSONObject call(User user, String query) throws Exception {
		// Appends the user's token as accessToken; the query must already start with its c= and a=
		// parts.
		return new JSONObject(TestShop.get(query + "&accessToken=" + user.getAccessToken()));
	}

	private static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	/** The confirm screen as the cart opens it (type true: the domestic cart, false: the overseas one), once its address call is answered. */
	private static CartOrderActivity confirm(User user, boolean domestic) throws Exception {
		// The extras copy what the cart passes when it opens the screen: a sum of 39, no discount,
		// free_ship 1, and type choosing the domestic or overseas cart.
		Intent intent = new Intent().putExtra("sum", "39").putExtra("sum_discount", "").putExtra("free_ship", "1").putExtra("type", domestic);
		CartOrderActivity order = Robolectric.buildActivity(CartOrderActivity.class, intent).setup().get();
		// The order list's adapter is set once the screen's data call is answered.
		TestShop.waitFor(() -> ((ListView) order.findViewById(R.id.listView)).getAdapter() != null);
		return order;
	}

	/** The cart tab, once its cart is loaded. */
	private static ShoppingCartFragment openCart() throws Exception {
		// tabIndex 2 opens the bottom navigation on the cart tab, whose fragment is then found by
		// its tag.
		BottomNavActivity nav = Robolectric.buildActivity(BottomNavActivity.class, new Intent().putExtra("tabIndex", 2)).setup().get();
		ShoppingCartFragment cart = (ShoppingCartFragment) nav.getSupportFragmentManager().findFragmentByTag(ShoppingCartFragment.TAG);
		TestShop.waitFor(() -> cart.normalSum > 0);
		return cart;
	}

	/** 去结算 on the cart, and the confirm screen it opens, once its address is shown. */
	private static CartOrderActivity checkout(ShoppingCartFragment cart) throws Exception {
		cart.getActivity().findViewById(R.id.btn_shopping_button_pay).performClick();
		CartOrderActivity order = next(CartOrderActivity.class);
		TestShop.waitFor(() -> order.addressView.getText().length() > 0);
		return order;
	}

	/** Submits with this pay button and waits for the order's answer. */
	private static void order(CartOrderActivity order, int button) throws Exception {
		// Comparing with the sn from before the click, not just checking for null, lets the wait
		// tell a new order from one an earlier test placed.
		String before = TestShop.server().lastOrderSn();
		order.findViewById(button).performClick();
		TestShop.waitFor(() -> TestShop.server().lastOrderSn() != null && !TestShop.server().lastOrderSn().equals(before));
	}

	static void installed(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// The shadow package manager then reports the package as installed, and the pay buttons
		// are labelled from that.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	static Intent startedIntent() {
		// getNextStartedActivity removes the intent it returns and gives null when none is left,
		// so each call consumes one started screen.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static Intent nextIntentAfterAnswer() throws Exception {
		// A one-element array, since the lambda cannot assign a local variable.
		Intent[] next = new Intent[1];
		TestShop.waitFor(() -> (next[0] = startedIntent()) != null);
		return next[0];
	}

	/** The next screen the app starts, once it has started one (it must be of this class). */
	static <T extends Activity> T next(Class<T> type) throws Exception {
		Intent intent = nextIntentAfterAnswer();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The screen is built from the very intent the app started, so it sees the same extras and
		// data.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Whether a shown view holds this text. */
	static boolean shows(View view, String text) {
		// isShown needs the view and all its ancestors to be visible, so text in hidden parts of
		// the layout doesn't count.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
			return true;
		}
		// The instanceof test in the loop condition makes a plain view end the loop at once; for a
		// group, the children are searched depth first.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shows(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	private static String toast() throws Exception {
		// Waits until a toast has appeared, since some toasts follow server answers.
		TestShop.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}
}
