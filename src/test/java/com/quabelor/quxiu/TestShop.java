package com.quabelor.quxiu;

import com.quabelor.quxiu.model.User;

import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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
