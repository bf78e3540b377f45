/*
 * Drives the password-reset screen through Robolectric. One test signs a phone up, resets its
 * password with the SMS code the server recorded, then logs in with the new password. The other
 * checks that a five-character password is refused right on the click. Each test first calls
 * TestShop.resetStatics, and the class hook calls TestShop.server() so the server is there before
 * any screen sends a request.
 */
package com.quabelor.quxiu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.TestShop;
import com.quabelor.quxiu.application.BaseApplication;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

	private static final String PHONE = "13900000401";

	@BeforeClass
	public static void startServer() {
		TestShop.server();
	}

	@Before
	public void freshStatics() throws Exception {
		TestShop.resetStatics();
	}

	private static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void theNewPasswordLogsIn() throws Exception {
		TestShop.signUp(PHONE);
		ForgetPasswordActivity reset = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		// Drops any user the sign-up left stored or current, so the final assertion can only pass
		// through the login with the new password.
		UserSession.clearUser(reset);
		BaseApplication.user = null;
		type(reset, R.id.phone, PHONE);
		reset.findViewById(R.id.send_msg).performClick();
		// The code is sent asynchronously, so the test polls the server's record of it before
		// typing that exact code.
		TestShop.waitFor(() -> TestShop.server().smsCode(PHONE) != null);
		type(reset, R.id.sms_text, TestShop.server().smsCode(PHONE));
		type(reset, R.id.password, "newpass1");
		reset.findViewById(R.id.save).performClick();
		// A successful save finishes the screen and starts LoginActivity, and the next assertion
		// reads that recorded start.
		TestShop.waitFor(reset::isFinishing);
		assertEquals(LoginActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.phone, PHONE);
		type(login, R.id.password, "newpass1");
		login.findViewById(R.id.login).performClick();
		TestShop.waitFor(login::isFinishing);
		assertEquals(PHONE, BaseApplication.getUser().getPhone());
	}

	@Test
	public void aPasswordShorterThanSixIsRefused() {
		ForgetPasswordActivity reset = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		type(reset, R.id.phone, PHONE);
		type(reset, R.id.sms_text, "123456");
		// Five characters, one below the minimum the test name gives. Phone and code are filled so
		// only the length can cause the toast, which is checked without waiting.
		type(reset, R.id.password, "12345");
		reset.findViewById(R.id.save).performClick();
		assertEquals("密码长度有误", ShadowToast.getTextOfLatestToast());
	}
}
