/*
 * Tests the login screen and the saved session. It covers the screen's own input check, a password
 * the server rejects, the qq_login path, and how an expired access token on a cart request sends
 * the app back to LoginActivity and drops the stored user. logIn builds a fresh LoginActivity,
 * types both fields, clicks login and returns the still-open screen so callers can wait on the
 * outcome. UserSession and BaseApplication's user are read to tell the stored user from the
 * current one.
 */
package com.quabelor.quxiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.TestShop;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.model.CartProduct;
import com.quabelor.quxiu.model.User;
import com.quabelor.quxiu.service.ShoppingCartService;

import cn.sharesdk.framework.Platform;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/**
	 * Used as the Context for UserSession and ShoppingCartService. Its shadow records activities
	 * started from outside any screen.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startServer() {
		TestShop.server();
	}

	@Before
	public void freshStatics() throws Exception {
		TestShop.resetStatics();
	}

	/**
	 * Returns right after the click, so server-backed outcomes must be waited on by the caller.
	 */
	private static LoginActivity logIn(String account, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.phone)).setText(account);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.login).performClick();
		return login;
	}

	@Test
	public void theScreenAndTheServerRefuseWrongInput() throws Exception {
		// A seven-digit account fails the screen's own check, so the toast is already shown and no
		// wait is needed.
		logIn("1390000", "123456");
		assertEquals("请正确输入用户账号", ShadowToast.getTextOfLatestToast());

		TestShop.signUp("13900000201");
		// Clears the user the sign-up left behind, so after the failed login there must be no
		// current user at all.
		UserSession.clearUser(app);
		BaseApplication.user = null;
		LoginActivity login = logIn("13900000201", "654321");
		TestShop.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertNull(BaseApplication.getUser());
	}

	@Test
	public void qqLogInSignsInTheAuthorizedAccount() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.qq_login).performClick();
		TestShop.waitFor(login::isFinishing);
		// The current user's name must equal Platform.TEST_USER_NAME, which shows the authorized
		// account became the signed-in user.
		assertEquals(Platform.TEST_USER_NAME, BaseApplication.getUser().getUserName());

		// each screen restores the saved user as it opens
		User signedIn = BaseApplication.getUser();
		UserSession.restoreUser(app);
		// Equal session id and token after restoring show the login was written to storage, not
		// only held in memory.
		assertEquals(signedIn.getSession_id(), BaseApplication.getUser().getSession_id());
		assertEquals(signedIn.getAccessToken(), BaseApplication.getUser().getAccessToken());
	}

	@Test
	public void anExpiredTokenSendsTheUserToLogIn() throws Exception {
		User user = TestShop.signUp("13900000202");
		// Saving a user with a token the server does not accept makes the next authenticated
		// request fail.
		user.setAccessToken("expired");
		UserSession.saveUser(app, user);
		// Any authenticated call would do. An empty CartProduct and a no-op listener suffice
		// because only the app's reaction to the rejected token is checked.
		ShoppingCartService.addToCart(app, new CartProduct(), new ShoppingCartService.CartListener() {
			public void onStart() {
			}

			public void onAddResult(boolean isSuccess) {
			}
		});
		// The redirect is started outside any activity, so the test waits on the application's
		// shadow.
		TestShop.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals("用户登录信息过期，请重新登录！", ShadowToast.getTextOfLatestToast());
		// Restoring from storage yields no user, which shows the expired session was removed from
		// storage as well.
		UserSession.restoreUser(app);
		assertNull(BaseApplication.getUser());
	}
}
