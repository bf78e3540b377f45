/*
 * Tells the test server a newer version exists, opens the home screen by its index link and waits
 * for the update dialog, then checks its title. noNewVersion clears that version after each test
 * so other home screens open without the dialog.
 */
package com.quabelor.quxiu.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.TestShop;
import com.quabelor.quxiu.activity.BottomNavActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home header checks for a new version on its first load. */
@RunWith(RobolectricTestRunner.class)
public class HomeUpdateCheckTest {

	@BeforeClass
	public static void startServer() {
		TestShop.server();
	}

	@Before
	public void freshStatics() throws Exception {
		TestShop.resetStatics();
	}

	@After
	public void noNewVersion() {
		TestShop.server().setNewVersion(null, null, false);
	}

	@Test
	public void theHomePageOffersANewVersion() throws Exception {
		TestShop.server().setNewVersion("9.9.0", "修复若干问题", false);
		Robolectric.buildActivity(BottomNavActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.shop.example/index.html"))).setup();
		// The dialog appears only after the version check answers, so the test waits for it
		// instead of checking at once.
		TestShop.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The title puts a v in front of the version given to the server.
		assertEquals("检测到新版本v9.9.0", ((TextView) dialog.findViewById(R.id.update_title)).getText().toString());
	}
}
