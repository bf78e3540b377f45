package com.quabelor.quxiu.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quabelor.quxiu.TestShop;
import com.quabelor.quxiu.activity.BottomNavActivity;

import java.net.URLEncoder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A signed-in user (TestShop.signUp) with orders placed through the calls the cart and checkout
 * screens make, and the Mine tab's entries to the order and coupon lists.
 */
final class ShopUser {

	private static int seq;

	final String phone = String.format("139%08d", (System.nanoTime() / 1000 + seq++) % 100000000);
	private String token;
	private String addressId;

	static ShopUser signUp() throws Exception {
		ShopUser u = new ShopUser();
		u.token = TestShop.signUp(u.phone).getAccessToken();
		return u;
	}

	/** An unpaid order of one bottle of shampoo (39.00), with the coupon code when not null. */
	String placeOrder(String couponCode) throws Exception {
		if (addressId == null) {
			addressId = call("c", "user", "a", "address", "name", "张三", "phone", phone, "provice", "2", "city", "52",
					"area", "715", "town", "50001", "address", "长安街1号").get("id").getAsString();
		}
		call("c", "shoping", "a", "addtocart", "json", "[{\"productid\":\"104\",\"attr\":\"1041\",\"num\":1}]");
		return call("c", "order", "a", "add_User_Order", "addr_id", addressId, "pay_type", "20", "order_type", "1",
				"code", couponCode == null ? "" : couponCode).get("order_sn").getAsString();
	}

	/** Taps an entry of the Mine tab and gives the screen it opens. */
	static Intent fromMine(int entry) {
		Intent my = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.shop.example/my.html"));
		my.setClass(RuntimeEnvironment.getApplication(), BottomNavActivity.class);
		BottomNavActivity home = Robolectric.buildActivity(BottomNavActivity.class, my).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(entry).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	/** One call with this user's token; fails unless the server answers a success code. */
	JsonObject call(String... kv) throws Exception {
		StringBuilder q = new StringBuilder("accessToken=").append(token);
		for (int i = 0; i < kv.length; i += 2) {
			q.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		JsonObject r = JsonParser.parseString(TestShop.get(q.toString())).getAsJsonObject();
		if (!r.get("code").getAsString().equals("00000")) {
			throw new AssertionError(q + " -> " + r);
		}
		return r;
	}
}
