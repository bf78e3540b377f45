/*
 * Tests the real-name screen against the shop server. open builds the screen and waits until
 * Positive_img is set, which marks the record (or its absence) as read. fill types a name and ID
 * number, and pick sends a generated PNG back as a gallery result for one side of the card. After
 * each submit the test changes the review state on the server and opens a new screen to check what
 * it reads back.
 */
package com.quabelor.quxiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.TestShop;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CertificationActivityTest {

	/**
	 * Loads TestShop so the server is running and its address set before any screen is built.
	 */
	@BeforeClass
	public static void startServer() {
		TestShop.server();
	}

	/**
	 * Resets the app's statics so screens and queues from earlier tests don't take part in this
	 * one.
	 */
	@Before
	public void freshStatics() throws Exception {
		TestShop.resetStatics();
	}

	/** The screen once the user's record (or its absence) has been read. */
	private static CertificationActivity open() throws Exception {
		CertificationActivity screen = Robolectric.buildActivity(CertificationActivity.class).setup().get();
		TestShop.waitFor(() -> screen.Positive_img != null);
		return screen;
	}

	private static void fill(CertificationActivity screen, String idNumber) {
		((EditText) screen.findViewById(R.id.name)).setText("张三");
		((EditText) screen.findViewById(R.id.my_id)).setText(idNumber);
	}

	/** Picks a photo of the given width (at 4:3) from the gallery for one side of the ID card. */
	private static void pick(CertificationActivity screen, int side, int width) throws Exception {
		screen.findViewById(side).performClick();
		// The side's click opens a photo popup; its gallery entry starts a pick request for a
		// result.
		screen.photoPop.getContentView().findViewById(R.id.from_image).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File photo = File.createTempFile("idcard", ".png");
		// The height is three quarters of the width, e.g. 80 gives an 80×60 image and 640 gives
		// 640×480.
		ImageIO.write(new BufferedImage(width, width * 3 / 4, BufferedImage.TYPE_INT_RGB), "png", photo);
		// Handing the temp file's URI back as the pick result makes the screen load it as that
		// side's photo.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
	}

	private static String status(CertificationActivity screen) {
		return ((TextView) screen.findViewById(R.id.status)).getText().toString();
	}

	@Test
	public void aSubmittedRecordIsReadBackAndCanBeResubmittedWhenRejected() throws Exception {
		// Each test uses its own phone number, since records stay on the server across tests.
		TestShop.signUp("13900000601");
		CertificationActivity screen = open();
		fill(screen, "11010519491231002X");
		pick(screen, R.id.front_layout, 80);
		pick(screen, R.id.back_layout, 80);
		screen.findViewById(R.id.commit).performClick();
		TestShop.waitFor(() -> "未审核".equals(status(screen)));

		// Sets the record to state 2 on the server; the next screen shows it as rejected.
		TestShop.server().setRealNameState("13900000601", 2);
		CertificationActivity rejected = open();
		assertEquals("审核不通过", status(rejected));
		// the photos on record come back through Volley, which batches its answers for 100 ms
		TestShop.waitFor(() -> {
			// Advances the main looper's clock by 50 ms a step so Volley's batched answers are
			// delivered.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return rejected.frontBitmap != null && rejected.backBitmap != null;
		});
		((EditText) rejected.findViewById(R.id.name)).setText("李四");
		// Resubmits with only the name changed, reusing the photos on record.
		rejected.findViewById(R.id.commit).performClick();
		TestShop.waitFor(() -> "未审核".equals(status(rejected)));

		TestShop.server().setRealNameState("13900000601", 1);
		CertificationActivity again = open();
		assertEquals("审核已通过", status(again));
		assertEquals("李四", ((TextView) again.findViewById(R.id.name)).getText().toString());
		// The number read back shows only its first four and last four characters.
		assertEquals("1101**********002X", ((TextView) again.findViewById(R.id.my_id)).getText().toString());
		// Once the record is approved, the submit button is hidden.
		assertEquals(View.GONE, again.findViewById(R.id.commit).getVisibility());
	}

	@Test
	public void newPhotosChosenForARejectedRecordAreSentWhole() throws Exception {
		TestShop.signUp("13900000603");
		CertificationActivity screen = open();
		fill(screen, "11010519491231002X");
		pick(screen, R.id.front_layout, 80);
		pick(screen, R.id.back_layout, 80);
		screen.findViewById(R.id.commit).performClick();
		TestShop.waitFor(() -> "未审核".equals(status(screen)));

		TestShop.server().setRealNameState("13900000603", 2);
		CertificationActivity rejected = open();
		pick(rejected, R.id.front_layout, 640);
		pick(rejected, R.id.back_layout, 640);
		rejected.findViewById(R.id.commit).performClick();
		TestShop.waitFor(() -> "未审核".equals(status(rejected)));

		CertificationActivity again = open();
		// Reading the stored photo back through its URL and finding it still 640 wide shows the
		// upload was not scaled down.
		assertEquals(640, ImageIO.read(new URL(again.Positive_img)).getWidth());
		assertEquals(640, ImageIO.read(new URL(again.Opposite_img)).getWidth());
	}

	@Test
	public void aBadIdNumberIsRefusedByTheScreen() throws Exception {
		TestShop.signUp("13900000602");
		CertificationActivity screen = open();
		// This number differs from the accepted one only in its last character.
		fill(screen, "110105194912310021");
		screen.findViewById(R.id.commit).performClick();
		// The toast is checked without waiting, as the number is rejected on the screen before any
		// call.
		assertEquals("请输入正确的身份证号码！", ShadowToast.getTextOfLatestToast());
		// nothing was sent: the server holds no record to review
		assertFalse(TestShop.server().setRealNameState("13900000602", 0));
	}
}
