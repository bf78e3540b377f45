/*
 * Drives re-payment of an unpaid order through Robolectric against the test shop server. Each test
 * first places an order over the API with unpaidOrder. It then opens TwicePayActivity, either from
 * the order detail screen or directly through chooser, taps a pay method and follows the screens
 * that get started, up to PayStatusActivity. PayTask and WXAPIFactory each keep a static paid
 * flag. For that reason freshStatics runs before each test and unpaid resets both flags after it,
 * so no test's payment result reaches the next one.
 */
package com.quabelor.quxiu.activity;

import static com.quabelor.quxiu.activity.CartOrderActivityTest.call;
import static com.quabelor.quxiu.activity.CartOrderActivityTest.installed;
import static com.quabelor.quxiu.activity.CartOrderActivityTest.next;
import static com.quabelor.quxiu.activity.CartOrderActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.quabelor.quxiu.R;
import com.quabelor.quxiu.TestShop;
import com.quabelor.quxiu.model.User;
import com.quabelor.quxiu.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Paying an unpaid order again (pay.payOrder), by each pay method. */
@RunWith(RobolectricTestRunner.class)
public class TwicePayActivityTest {

	@BeforeClass
	public static void server() {
		// Runs once, before any test, so the shop server is up before any screen or API call
		// reaches it.
		TestShop.server();
	}

	@Before
	public void freshStatics() throws Exception {
		// Runs before each test so that state one test leaves in statics does not carry into the
		// next.
		TestShop.resetStatics();
	}

	@After
	public void unpaid() {
		// Both flags are static, so a test that set WeChat to paid would otherwise make later
		// payments succeed too.
		PayTask.setPaidForTest(false);
		WXAPIFactory.setPaidForTest(false);
	}

	@Test
	public void withoutPayAppsTheOrdersPayButtonGoesToTheWebPageAndStaysUnpaid() throws Exception {
		String sn = unpaidOrder();
		// The detail screen is opened by its web link, with sn naming the order that was just
		// created.
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://m.shop.example/order_detail.html?sn=" + sn + "&date=2026-01-01&type=1&position=0&order_list=1"))).setup().get();
		// The order loads asynchronously, so the pay button is tapped only once mOrder is filled.
		TestShop.waitFor(() -> detail.mOrder != null);
		detail.findViewById(R.id.btn).performClick();
		TwicePayActivity chooser = next(TwicePayActivity.class);
		// No pay app is marked installed here, so the chooser hides its pay method list and goes
		// on to the web pay page.
		assertEquals(View.GONE, chooser.findViewById(R.id.pay_type_root).getVisibility());

		PayBrowserActivity page = next(PayBrowserActivity.class);
		assertEquals(sn, page.order_sn);
		// isTwice marks the page as a second payment, and pressing back leaves it without paying.
		assertTrue(page.isTwice);
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		PayStatusActivity result = next(PayStatusActivity.class);
		assertEquals("支付失败,请抓紧时间重新支付哦!", text(result, R.id.result));
		// Leaving unpaid shows the failure text, and the status screen still carries the isTwice
		// flag.
		assertTrue(result.getIntent().getBooleanExtra("isTwice", false));
	}

	@Test
	public void alipayAppAnswersUnpaid() throws Exception {
		// Only the Alipay app is marked installed, and PayTask's paid flag is still false, so this
		// payment answers unpaid.
		installed("com.eg.android.AlipayGphone");
		TwicePayActivity chooser = chooser(unpaidOrder());
		chooser.findViewById(R.id.pay_alipay).performClick();
		PayStatusActivity result = next(PayStatusActivity.class);
		assertEquals("支付失败,请抓紧时间重新支付哦!", text(result, R.id.result));
	}

	@Test
	public void wechatPaidComesBackThroughItsEntryScreenAsPaid() throws Exception {
		installed("com.tencent.mm");
		WXAPIFactory.setPaidForTest(true);
		String sn = unpaidOrder();
		chooser(sn).findViewById(R.id.pay_weixin).performClick();
		// A status screen is started first; the WeChat result then comes through
		// WXPayEntryActivity, which finishes, and a second status screen carries the success text
		// and the order number.
		next(PayStatusActivity.class);
		WXPayEntryActivity entry = next(WXPayEntryActivity.class);
		assertTrue(entry.isFinishing());
		PayStatusActivity result = next(PayStatusActivity.class);
		assertEquals("恭喜你,支付成功啦!", text(result, R.id.result));
		assertEquals(sn, result.getIntent().getStringExtra("order_sn"));
	}

	@Test
	public void anOrderPaidMeanwhileIsRefusedAndTheChooserStays() throws Exception {
		installed("com.tencent.mm");
		String sn = unpaidOrder();
		// The order is marked paid on the server before the chooser opens, so the refusal comes
		// from the server's answer to the pay call.
		TestShop.server().markPaid(sn);
		TwicePayActivity chooser = chooser(sn);
		chooser.findViewById(R.id.pay_weixin).performClick();
		// The refusal arrives only as a toast: the chooser stays open and no further screen is
		// started.
		TestShop.waitFor(() -> "该订单无需支付".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(chooser.isFinishing());
		assertEquals(null, CartOrderActivityTest.startedIntent());
	}

	/** An order placed unpaid (web Alipay) by a new shopper, who stays signed in. */
	private static String unpaidOrder() throws Exception {
		// Signs up a new shopper, and the first address on the account is used for the order.
		User user = CartOrderActivityTest.shopper(true, "104", "1041", 1);
		String address = call(user, "c=user&a=getaddress").getJSONArray("addresses").getJSONObject(0).getString("id");
		return call(user, "c=order&a=add_User_Order&pay_type=20&order_type=1&addr_id=" + address).getString("order_sn");
	}

	/** The pay method chooser as the order screen opens it. */
	private static TwicePayActivity chooser(String sn) {
		// The extras are the ones the order screen passes; pay_id matches the pay_type the order
		// was placed with.
		Intent intent = new Intent().putExtra("order_sn", sn).putExtra("pay_id", "20").putExtra("date", "2026-01-01");
		return Robolectric.buildActivity(TwicePayActivity.class, intent).setup().get();
	}
}
