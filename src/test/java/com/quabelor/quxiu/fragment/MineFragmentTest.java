/*
 * Runs account flows from the Mine tab of BottomNavActivity. The activity is kept in the mine
 * controller so tests can pause, resume or destroy it. next reads the activity the last click
 * started, checks its class and builds it, and type fills an EditText. showsLoginButtons cycles
 * the screen through pause and resume before it reports whether the login buttons show. Each test
 * signs up with its own phone number, so no test depends on another's account.
 */
package com.quabelor.quxiu.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.TestShop;
import com.quabelor.quxiu.activity.BottomNavActivity;
import com.quabelor.quxiu.activity.CertificationActivity;
import com.quabelor.quxiu.activity.ConfigActivity;
import com.quabelor.quxiu.activity.LoginActivity;
import com.quabelor.quxiu.activity.RegisterActivity;
import com.quabelor.quxiu.application.BaseApplication;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

	/**
	 * Used only by the sign-up test.
	 */
	private static final String PHONE = "13900000101";

	@BeforeClass
	public static void startServer() {
		TestShop.server();
	}

	@Before
	public void freshStatics() throws Exception {
		TestShop.resetStatics();
	}

	private ActivityController<BottomNavActivity> mine;

	private BottomNavActivity openMine() {
		mine = Robolectric.buildActivity(BottomNavActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.shop.example/my.html"))).setup();
		// Lets queued main-looper work run so the Mine fragment is shown before the test looks at
		// it.
		shadowOf(Looper.getMainLooper()).idle();
		return mine.get();
	}

	/** Opens what the last click on the Mine tab started. */
	private <T extends Activity> T next(Class<T> type) {
		Intent intent = shadowOf(mine.get()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private boolean showsLoginButtons() {
		// The pause and resume makes the check see the screen as it is when the user comes back to
		// it from another screen.
		mine.pause().resume();
		return mine.get().findViewById(R.id.login_layout).getVisibility() == View.VISIBLE;
	}

	@Test
	public void aNewUserSignsUpLogsOutLogsInAgainAndSeesTheirName() throws Exception {
		BottomNavActivity nav = openMine();
		assertTrue(showsLoginButtons());

		nav.findViewById(R.id.register_button).performClick();
		RegisterActivity register = next(RegisterActivity.class);
		type(register, R.id.phone, PHONE);
		register.findViewById(R.id.send_msg).performClick();
		// The code is sent asynchronously, so the test waits until the server holds a code for the
		// phone and then types that code.
		TestShop.waitFor(() -> TestShop.server().smsCode(PHONE) != null);
		type(register, R.id.sms_text, TestShop.server().smsCode(PHONE));
		type(register, R.id.password, "secret1");
		register.findViewById(R.id.regist).performClick();
		// The register screen finishing marks a successful sign-up.
		TestShop.waitFor(register::isFinishing);
		assertTrue(!showsLoginButtons());
		// The name is the phone number with its middle four digits masked.
		assertEquals("139****0101", ((TextView) nav.findViewById(R.id.mine_name)).getText().toString());

		((ViewGroup) nav.findViewById(R.id.titlebar)).getChildAt(1).performClick();
		ConfigActivity config = next(ConfigActivity.class);
		config.findViewById(R.id.login_out).performClick();
		// Confirms the logout dialog, and the idle lets the logout run before the checks.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(config.isFinishing());
		assertNull(BaseApplication.getUser());
		assertTrue(showsLoginButtons());

		nav.findViewById(R.id.login_button).performClick();
		LoginActivity login = next(LoginActivity.class);
		type(login, R.id.phone, PHONE);
		type(login, R.id.password, "secret1");
		login.findViewById(R.id.login).performClick();
		TestShop.waitFor(login::isFinishing);

		// a restart: the app comes back with what UserSession stored
		BaseApplication.user = null;
		// The in-memory user is cleared and the activity destroyed, so the rebuilt screen can show
		// the name only if the sign-in was read back from storage.
		mine.pause().stop().destroy();
		nav = openMine();
		assertTrue(!showsLoginButtons());
		assertEquals("139****0101", ((TextView) nav.findViewById(R.id.mine_name)).getText().toString());
	}

	@Test
	public void theRealNameEntryAsksForALoginFirst() throws Exception {
		BottomNavActivity nav = openMine();
		nav.findViewById(R.id.mine_true_name).performClick();
		// Without a signed-in user, the real-name entry leads to login.
		next(LoginActivity.class);

		TestShop.signUp("13900000102");
		// Once signed in, the same tap opens certification instead.
		nav.findViewById(R.id.mine_true_name).performClick();
		assertEquals(CertificationActivity.class.getName(),
				shadowOf(nav).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eachOrderShortcutOpensTheOrderList() throws Exception {
		TestShop.signUp("13900000103");
		BottomNavActivity nav = openMine();
		// Each of the four order shortcuts is expected to start the same order list link.
		for (int shortcut : new int[] { R.id.mine_no_pay, R.id.mine_no_delivery, R.id.mine_no_receive, R.id.mine_no_appraisal }) {
			nav.findViewById(shortcut).performClick();
			Intent list = shadowOf(nav).getNextStartedActivity();
			// A missing intent becomes a null data string, so a shortcut that starts nothing fails
			// this assertion instead of throwing.
			assertEquals("http://m.shop.example/order-list.html", list == null ? null : list.getDataString());
		}
	}
}
