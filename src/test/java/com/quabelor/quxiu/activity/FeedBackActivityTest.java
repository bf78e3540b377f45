/*
 * Tests the feedback screen against the shop server: an empty content is refused with a toast, and
 * a filled one is sent with its contact and the screen finishes. The server's feedback list is
 * counted before sending, so the check holds whatever earlier tests sent.
 */
package com.quabelor.quxiu.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.TestShop;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

	@BeforeClass
	public static void startServer() {
		TestShop.server();
	}

	@Before
	public void freshStatics() throws Exception {
		TestShop.resetStatics();
	}

	@Test
	public void feedbackReachesTheServerAndEmptyTextIsRefused() throws Exception {
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		// The server keeps every feedback across tests; the new one is expected at index sent.
		int sent = TestShop.server().feedback().size();
		((EditText) feedback.findViewById(R.id.contact)).setText("13900000501");
		feedback.findViewById(R.id.commit).performClick();
		// Only the contact is filled, so the content check stops the submit.
		assertEquals("请输入您的反馈内容", ShadowToast.getTextOfLatestToast());

		((EditText) feedback.findViewById(R.id.content)).setText("希望多上新品");
		feedback.findViewById(R.id.commit).performClick();
		// The screen finishes once the server has answered, so the wait follows the send.
		TestShop.waitFor(feedback::isFinishing);
		List<Map<String, String>> received = TestShop.server().feedback();
		assertEquals(sent + 1, received.size());
		assertEquals("希望多上新品", received.get(sent).get("content"));
		assertEquals("13900000501", received.get(sent).get("contact"));
	}
}
