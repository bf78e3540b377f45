/*
 * Opens product pages the way a link does, by giving Nav a product URL, and checks the page
 * content, the option sheet that adds to the cart and the reviews screen. It also checks the
 * refusals for a missing login, a sold-out product, an expired token and a failed connection. open
 * keeps each page's ActivityController in pages and stops the previous top page first, so only the
 * newest is resumed. closePages tears all of them down after each test. choose drives the sheet
 * fragment tagged "sku", and results are checked through toasts, BaseApplication.productList and a
 * direct HTTP query for the cart.
 */
package com.quabelor.quxiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.TestShop;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.model.User;
import com.quabelor.quxiu.nav.Nav;
import com.quabelor.uikit.component.AutoScrollGrideView;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;

/**
 * A product as a link opens it: its page, the option sheet that adds it to the cart, all reviews.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

	/**
	 * Context for Nav. Its shadow records the intents Nav starts.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startServer() {
		TestShop.server();
	}

	@Before
	public void signOut() throws Exception {
		TestShop.resetStatics();
		// Every test starts signed out, and tests that need a user sign up themselves.
		BaseApplication.setUser(null);
	}

	/** Pages opened, the last one on top: the others went into the background as it opened. */
	private final List<ActivityController<ProductDetailActivity>> pages = new ArrayList<ActivityController<ProductDetailActivity>>();

	@After
	public void closePages() {
		// Only the last page is still resumed, so only it is paused and stopped here. open already
		// stopped the others, and every page is destroyed.
		for (ActivityController<ProductDetailActivity> page : pages) {
			if (page == pages.get(pages.size() - 1)) {
				page.pause().stop();
			}
			page.destroy();
		}
	}

	private ProductDetailActivity open(String productId) throws Exception {
		// The intent for the URL is started from the application and read back with next().
		Nav.from(app).open("http://m.shop.example/detail.html?productId=" + productId);
		if (!pages.isEmpty()) {
			// Stops the current top page before the new one comes up, as happens when a page opens
			// over another.
			pages.get(pages.size() - 1).pause().stop();
		}
		pages.add(Robolectric.buildActivity(ProductDetailActivity.class, next()).setup());
		final ProductDetailActivity detail = pages.get(pages.size() - 1).get();
		// The product loads asynchronously, and mProduct is set once it has arrived.
		TestShop.waitFor(() -> detail.mProduct != null);
		return detail;
	}

	private Intent next() {
		return shadowOf(app).getNextStartedActivity();
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** Opens the option sheet, taps the option at index option, plus as often as given, then confirm. */
	private static View choose(ProductDetailActivity detail, int option, int plus) {
		detail.findViewById(R.id.addcart).performClick();
		// The sheet fragment is committed on the main looper, so the looper is idled before
		// looking it up by tag.
		shadowOf(Looper.getMainLooper()).idle();
		View sheet = detail.getSupportFragmentManager().findFragmentByTag("sku").getView();
		((ViewGroup) sheet.findViewById(R.id.sku_item_layout)).getChildAt(option).performClick();
		for (int i = 0; i < plus; i++) {
			sheet.findViewById(R.id.sku_plus).performClick();
		}
		sheet.findViewById(R.id.sku_confirm).performClick();
		return sheet;
	}

	private static String toast() {
		// Reads the latest toast's text from its view, which must be a TextView.
		return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	@Test
	public void detailShowsPicturesPricePromotionsCountdownAndAllReviews() throws Exception {
		final ProductDetailActivity detail = open("101");
		assertEquals("花颜 保湿精华液", text(detail.findViewById(R.id.title)));
		assertEquals("¥55.00", text(detail.findViewById(R.id.price)));
		assertEquals("¥128.00", text(detail.findViewById(R.id.origin_price)));
		// 55.00 out of 128.00 is 0.4297, which rounds to the 4.3 shown.
		assertEquals("4.3折", text(detail.findViewById(R.id.discount)));
		assertEquals("满199减20", text(((ViewGroup) detail.findViewById(R.id.manjian_layout)).getChildAt(0).findViewById(R.id.manjian_text)));
		assertEquals("花颜", text(detail.findViewById(R.id.brand_name)));
		detail.findViewById(R.id.brand_layout).performClick();
		// The brand link carries the brand id and the URL-encoded brand name as its title.
		assertEquals("http://m.shop.example/brandcate.html?brandId=1&title=%E8%8A%B1%E9%A2%9C", next().getDataString());
		// The countdown updates over time, so the test waits until its text begins with the
		// expected remaining time.
		TestShop.waitFor(() -> text(detail.findViewById(R.id.countdown)).startsWith("还剩4天23小时"));
		// three reviews, each with its separator line
		assertEquals(6, ((ViewGroup) detail.findViewById(R.id.ll_item_reputation)).getChildCount());

		GridView pictures = ((AutoScrollGrideView) detail.findViewById(R.id.banner)).getmGridView();
		assertEquals(2, pictures.getAdapter().getCount());
		// Takes a picture view straight from the banner's adapter and clicks it, which must show a
		// dialog.
		pictures.getAdapter().getView(1, null, pictures).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		detail.findViewById(R.id.allkoubei).performClick();
		final ReputationActivity reviews = Robolectric.buildActivity(ReputationActivity.class, next()).setup().get();
		// The reviews screen loads all six reviews, while the product page showed three.
		TestShop.waitFor(() -> reviews.reputations.size() == 6);
		assertEquals("83%", reviews.tvPercent.getText().toString());
		// Position 5 is the last of the six reviews.
		assertEquals("阿宝", text(reviews.reputationAdapter.getView(5, null, null).findViewById(R.id.reputation_user_name)));
	}

	@Test
	public void chosenOptionsGoIntoTheCart() throws Exception {
		User user = TestShop.signUp("13800001301");
		ProductDetailActivity detail = open("101");
		// Option 1 with one plus. The quantity goes from 1 to 2, as the sku_number assertion
		// shows, and the page switches to that option's price.
		View sheet = choose(detail, 1, 1);
		// the option's own (mobile) price
		assertEquals("¥85.00", text(detail.findViewById(R.id.price)));
		// The add request is asynchronous, and productList gains an entry once the cart holds the
		// product.
		TestShop.waitFor(() -> BaseApplication.productList.size() == 1);
		assertEquals("恭喜，宝贝已添加到购物车", toast());
		assertEquals("2", text(sheet.findViewById(R.id.sku_number)));

		// Opening a second product stops the first page, which exercises the page stacking in
		// open.
		ProductDetailActivity other = open("108");
		choose(other, 1, 0);
		TestShop.waitFor(() -> BaseApplication.productList.size() == 2);

		// Asks the server for the user's cart, so each product's chosen option must appear as an
		// attr value in stored data, not only in local state.
		String cart = get("c=shoping&a=get_User_Cart&accessToken=" + user.getAccessToken());
		assertTrue(cart, cart.contains("\"attr\":\"1012\"") && cart.contains("\"attr\":\"1082\""));
		other.findViewById(R.id.rl_goto_cart).performClick();
		Intent tab = next();
		assertEquals(BottomNavActivity.class.getName(), tab.getComponent().getClassName());
		// The cart button opens the bottom navigation with the cart tab in the tabIndex extra.
		assertEquals(BottomNavActivity.CART, tab.getIntExtra("tabIndex", 0));
	}

	@Test
	public void plusStopsAtTheChosenOptionsStock() throws Exception {
		TestShop.signUp("13800001303");
		ProductDetailActivity detail = open("103");
		// Starting from 1, eight plus clicks would give 9, but the count stops at 8, the chosen
		// option's stock.
		View sheet = choose(detail, 1, 8);
		assertEquals("8", text(sheet.findViewById(R.id.sku_number)));
		TestShop.waitFor(() -> BaseApplication.productList.size() == 1);
		assertEquals("恭喜，宝贝已添加到购物车", toast());
	}

	@Test
	public void addIsRefusedWithoutLoginSoldOutOrWithAnExpiredToken() throws Exception {
		ProductDetailActivity detail = open("101");
		detail.findViewById(R.id.addcart).performClick();
		// Without a user, the add button sends to LoginActivity and the sheet is never created.
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
		assertNull(detail.getSupportFragmentManager().findFragmentByTag("sku"));

		TestShop.signUp("13800001302");
		ProductDetailActivity soldOut = open("102");
		// Product 102 is sold out, so its add button is not clickable and the sellout marker
		// shows.
		assertFalse(soldOut.findViewById(R.id.addcart).isClickable());
		assertEquals(View.VISIBLE, soldOut.findViewById(R.id.sellout).getVisibility());

		ProductDetailActivity product = open("103");
		// Changing the token on the current user makes the server refuse the add, which leads back
		// to login with an empty productList.
		BaseApplication.getUser().setAccessToken("expired");
		choose(product, 0, 0);
		TestShop.waitFor(() -> "用户登录信息过期，请重新登录！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
		assertTrue(BaseApplication.productList.isEmpty());
	}

	@Test
	public void anAddThatFailsOnTheNetworkSaysSo() throws Exception {
		TestShop.signUp("13800001304");
		ProductDetailActivity detail = open("103");
		String server = ApiConfig.shopUrl;
		// Points the shop API at a local port where the connection fails. finally puts the address
		// back so later tests reach the server again.
		ApiConfig.shopUrl = "http://127.0.0.1:1/";
		try {
			choose(detail, 0, 0);
			// Checks that a toast exists first, because toast() dereferences it.
			TestShop.waitFor(() -> ShadowToast.getLatestToast() != null && "宝贝添加购物车失败".equals(toast()));
		} finally {
			ApiConfig.shopUrl = server;
		}
		assertTrue(BaseApplication.productList.isEmpty());
	}

	private static String get(String query) throws Exception {
		// The \A delimiter makes the Scanner return the whole response as a single token.
		try (Scanner in = new Scanner(new URL(TestShop.server().baseUrl() + "?" + query).openStream(), "UTF-8")) {
			return in.useDelimiter("\\A").next();
		}
	}
}
