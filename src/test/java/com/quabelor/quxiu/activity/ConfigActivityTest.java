/*
 * Tests the settings screen's version check and logout without a user. checkForUpdate builds the
 * screen, remembers the latest dialog, clicks check and waits for a different one, which is the
 * answer. Each test sets what the server offers through setNewVersion, and @After puts it back to
 * none.
 */
package com.quabelor.quxiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.TestShop;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {

	@BeforeClass
	public static void startServer() {
		// Loads TestShop so the server is started and its address set before the screen is built.
		TestShop.server();
	}

	@Before
	public void freshStatics() throws Exception {
		TestShop.resetStatics();
	}

	@After
	public void noNewVersion() {
		// The offered version lives on the server across tests, so it is cleared after each one.
		TestShop.server().setNewVersion(null, null, false);
	}

	/** The dialog the version check answers with. */
	private static Dialog checkForUpdate() throws Exception {
		ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
		Dialog before = ShadowDialog.getLatestDialog();
		config.findViewById(R.id.check).performClick();
		// Compares with the dialog from before the click, since the shadow keeps the latest dialog
		// from earlier in the test.
		TestShop.waitFor(() -> ShadowDialog.getLatestDialog() != before);
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void noNewerVersionIsSaid() throws Exception {
		Dialog dialog = checkForUpdate();
		assertEquals("提示", text(dialog, R.id.update_title));
		assertEquals("当前已是最新版本", text(dialog, R.id.update_details));
	}

	@Test
	public void aNewerVersionIsOfferedAForcedOneCannotBeDeclinedAndAnUnsignedOneIsNotInstalled() throws Exception {
		TestShop.server().setNewVersion("9.9.0", "修复若干问题", false);
		Dialog dialog = checkForUpdate();
		assertEquals("检测到新版本v9.9.0", text(dialog, R.id.update_title));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.method_one).getVisibility());
		// Declining closes the dialog, so the forced version is checked on a fresh one.
		dialog.findViewById(R.id.method_one).performClick();

		TestShop.server().setNewVersion("9.9.1", "必须升级", true);
		dialog = checkForUpdate();
		assertEquals("检测到新版本v9.9.1", text(dialog, R.id.update_title));
		// A forced version hides the decline button and keeps only the upgrade one.
		assertEquals(View.GONE, dialog.findViewById(R.id.method_one).getVisibility());
		assertEquals("确定升级", text(dialog, R.id.method_three));

		// the download is refused: the package is not signed like this app
		dialog.findViewById(R.id.method_three).performClick();
		// The download opens a progress dialog and dismisses it when the download ends.
		TestShop.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
		// the download task checks the package after it closes the dialog: wait until it has ended
		TestShop.waitFor(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
		// No install screen was started after the download.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void logOutWithoutAUserOnlySaysSo() {
		ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
		config.findViewById(R.id.login_out).performClick();
		// With no user signed in, the logout click only shows a toast and opens no confirm dialog.
		assertEquals("您还未登录！", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
