/*
 * Checks that registration refuses a password under six characters on the screen, and an SMS code
 * the server did not issue. The second step requests a code, waits for the server to record it,
 * then types that code with a 9 appended so it cannot match. The screen must stay open with no
 * current user.
 */
package com.quabelor.quxiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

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

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	@BeforeClass
	public static void startServer() {
		TestShop.server();
	}

	@Before
	public void freshStatics() throws Exception {
		TestShop.resetStatics();
	}

	@Test
	public void aShortPasswordAndAWrongSmsCodeAreRefused() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((EditText) register.findViewById(R.id.phone)).setText("13900000301");
		((EditText) register.findViewById(R.id.sms_text)).setText("1");
		((EditText) register.findViewById(R.id.password)).setText("12345");
		register.findViewById(R.id.regist).performClick();
		// The toast is the password message, so the five-character password is refused whatever
		// the one-digit code.
		assertEquals("请输入6至16位的字母与数字的密码", ShadowToast.getTextOfLatestToast());

		// Requesting a code is asynchronous, so the test waits for the server's record before
		// reading it.
		register.findViewById(R.id.send_msg).performClick();
		TestShop.waitFor(() -> TestShop.server().smsCode("13900000301") != null);
		((EditText) register.findViewById(R.id.sms_text)).setText(TestShop.server().smsCode("13900000301") + "9");
		((EditText) register.findViewById(R.id.password)).setText("123456");
		register.findViewById(R.id.regist).performClick();
		// The server rejects the altered code, so the test polls for its toast.
		TestShop.waitFor(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(register.isFinishing());
		assertNull(BaseApplication.getUser());
	}
}
