/*
 * Keeps the logged-in user in BaseApplication.user and mirrors it to the "setting_preferneces"
 * preferences file: saveUser writes both, clearUser removes the stored keys, and restoreUser
 * rebuilds the user from them. A stored access token marks a session. It also keeps an "isSeem"
 * flag and a shared flash-product list.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.model.FlashProduct;
import com.quabelor.quxiu.model.User;

import java.util.ArrayList;
import java.util.List;

public final class UserSession {
	public static List<FlashProduct> flashProducts = new ArrayList<>();

	/**
	 * Writes synchronously with commit; session_id is written only when non-null, so a stored id
	 * survives a save without one.
	 */
	public static void saveUser(Context context, User user) {
		BaseApplication.user = user;
		SharedPreferences.Editor edit = context.getSharedPreferences("setting_preferneces",
				32768).edit();
		edit.putString("userId", user.getUserId());
		edit.putString("phone", user.getPhone());
		edit.putString("userName", user.getUserName());
		edit.putString("imageUrl", user.getImageUrl());
		edit.putString("accessToken", user.getAccessToken());
		if (user.getSession_id() != null) {
			edit.putString("session_id", user.getSession_id());
		}
		edit.commit();
	}

	/**
	 * Removes only the stored keys; BaseApplication.user and the "isSeem" flag are left as they
	 * are.
	 */
	public static void clearUser(Context context) {
		SharedPreferences.Editor edit = context.getSharedPreferences("setting_preferneces",
				32768).edit();
		edit.remove("userId");
		edit.remove("phone");
		edit.remove("userName");
		edit.remove("imageUrl");
		edit.remove("accessToken");
		edit.remove("session_id");
		edit.commit();
	}

	public static void restoreUser(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"setting_preferneces", 32768);
		// An empty or missing accessToken means no session: the in-memory user is set to null and
		// nothing else is read.
		if (TextUtils.isEmpty(sharedPreferences.getString("accessToken", ""))) {
			BaseApplication.user = null;
			return;
		}
		User user = new User();
		// Missing keys read back as empty strings, not null.
		user.setUserId(sharedPreferences.getString("userId", ""));
		user.setPhone(sharedPreferences.getString("phone", ""));
		user.setUserName(sharedPreferences.getString("userName", ""));
		user.setImageUrl(sharedPreferences.getString("imageUrl", ""));
		user.setAccessToken(sharedPreferences.getString("accessToken",
				""));
		user.setSession_id(sharedPreferences.getString(
				"session_id", ""));
		BaseApplication.user = user;
		user.setAccessToken(sharedPreferences.getString(
				"accessToken", ""));
	}

	/**
	 * Sets the "isSeem" flag; isSeemed reads it and returns false until it is set.
	 */
	public static void setSeemed(Context context) {
		SharedPreferences.Editor edit = context.getSharedPreferences("setting_preferneces",
				32768).edit();
		edit.putBoolean("isSeem", true);
		edit.commit();
	}

	public static boolean isSeemed(Context context) {
		return context
				.getSharedPreferences("setting_preferneces", 32768)
				.getBoolean("isSeem", false);
	}
}
