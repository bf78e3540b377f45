package com.quabelor.quxiu;

import com.android.volley.RequestQueue;
import com.quabelor.imageLoader.VolleyTool;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.custom.MyList;
import com.quabelor.quxiu.model.NewCartProducts;
import com.quabelor.quxiu.model.User;
import com.quabelor.util.UIUtil;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CartState;
import unnamed.SharedPrefs;
import unnamed.UserSession;

import shopserver.ShopServer;

/**
 * The shop server stand-in for the tests: one per Robolectric sandbox, started before any app class
 * reads unnamed.ApiConfig (call TestShop.server() from a @BeforeClass method).
 */
public final class TestShop {

	private static final ShopServer SERVER = ShopServer.start(0);

	static {
		System.setProperty("shop.api", SERVER.baseUrl());
	}

	private TestShop() {
	}

	public static ShopServer server() {
		return SERVER;
	}

	/**
	 * Puts back, as a fresh process has them, the app's statics that hold a Context or one user's
	 * state. Robolectric makes a new Application (fresh prefs and files) for each test, but statics
	 * live on in its sandbox: earlier tests' screens stay on the event bus (a cart tab left there
	 * reloads the cart while a detail page adds to it), and what they posted to the main looper is
	 * dropped between tests (a dropped batch leaves Volley's ImageLoader waiting for ever).
	 * Call it first in each @Before.
	 */
	public static void resetStatics() throws Exception {
		field(EventBus.class, "defaultInstance").set(null, null);
		field(SharedPrefs.class, "preferences").set(null, null);
		field(SharedPrefs.class, "editor").set(null, null);
		VolleyTool volley = (VolleyTool) field(VolleyTool.class, "instance").get(null);
		if (volley != null) {
			RequestQueue queue = (RequestQueue) field(VolleyTool.class, "requestQueue").get(volley);
			queue.cancelAll(request -> true);
			queue.stop();
			field(VolleyTool.class, "instance").set(null, null);
		}
		UIUtil.toast = null;
		CartState.timer = null;
		CartState.cartFragment = null;
		BaseApplication.cartProducts = new ArrayList<NewCartProducts>();
		BaseApplication.productList = new MyList();
		BaseApplication.seaCartProducts = BaseApplication.cartProductsBackup = new ArrayList<NewCartProducts>();
		BaseApplication.seaProductList = BaseApplication.orderList = new MyList();
		BaseApplication.bannerCache.clear();
		BaseApplication.indexGroupCache.clear();
		BaseApplication.isCartAllSelected = BaseApplication.isSeaCartAllSelected = true;
		BaseApplication.cashLimitMin = BaseApplication.cashLimitMax = BaseApplication.payOrderSn = BaseApplication.payOrderDate = null;
		BaseApplication.shareImage = null;
		BaseApplication.retryCount = 0;
		UserSession.flashProducts.clear();
	}

	private static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/** Runs the main looper until the condition holds (answers arrive from the HTTP threads), at most 10 s. */
	public static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	/**
	 * A new user (password "123456") signed up through the calls the app uses (sms.sendMsg, user.signup)
	 * and kept where the app keeps a logged-in user.
	 */
	public static User signUp(String phone) throws Exception {
		get("c=sms&a=sendMsg&status=register&mobile=" + phone);
		JSONObject r = new JSONObject(get("c=user&a=signup&password=123456&phone=" + phone + "&verify_code=" + SERVER.smsCode(phone)));
		User user = User.parseModel(r.getString("user"), User.class);
		user.setAccessToken(r.getString("accessToken"));
		UserSession.saveUser(RuntimeEnvironment.getApplication(), user);
		return user;
	}

	/** The server's answer to a call (query: c=..&a=..&..., values URL-encoded), for setting up a test. */
	public static String get(String query) throws Exception {
		try (Scanner in = new Scanner(new URL(SERVER.baseUrl() + "?" + query).openStream(), "UTF-8")) {
			return in.useDelimiter("\\A").next();
		}
	}
}
