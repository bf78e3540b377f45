/*
 * Tests sharing a product page. Before each test shareProduct opens product 104 through Nav, waits
 * for it to load and calls its right title action, which leaves the ShareActivity intent in share.
 * The tests build the chooser from that intent. The button_wechat path must finish the chooser and
 * report success. button_sina must open SinaShareActivity with a tagged URL, refuse empty text and
 * finish after a successful share.
 */
package com.quabelor.quxiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.TestShop;
import com.quabelor.quxiu.nav.Nav;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing a product from its page: the chooser, WeChat straight away, Weibo through its edit screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Intent for ShareActivity, captured by shareProduct and used by each test.
	 */
	private Intent share;

	@BeforeClass
	public static void startServer() {
		TestShop.server();
	}

	@Before
	public void freshStatics() throws Exception {
		TestShop.resetStatics();
	}

	@Before
	public void shareProduct() throws Exception {
		Nav.from(app).open("http://m.shop.example/detail.html?productId=104");
		final ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, next()).setup().get();
		TestShop.waitFor(() -> detail.mProduct != null);
		// Calls the title bar's right action directly, and on the product page it starts the share
		// chooser.
		detail.onRightClick();
		share = next();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("http://m.shop.example/detail.html?productId=104", share.getStringExtra("url"));
		// The share title is built from the product's price and name.
		assertEquals("仅售39.0元！木森 草本洗发露，超低折扣，赶紧抢购吧！", share.getStringExtra("title"));
	}

	private Intent next() {
		return shadowOf(app).getNextStartedActivity();
	}

	private static void waitForToast(final String text) throws Exception {
		TestShop.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void wechatShareIsSentAndTheChooserCloses() throws Exception {
		ShareActivity chooser = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
		chooser.findViewById(R.id.button_wechat).performClick();
		// The chooser finishes on the click itself, but the success toast comes later, so it is
		// polled.
		assertTrue(chooser.isFinishing());
		waitForToast("分享成功");
	}

	@Test
	public void weiboShareGoesThroughItsEditScreen() throws Exception {
		ShareActivity chooser = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
		chooser.findViewById(R.id.button_sina).performClick();
		// The edit screen is started after asynchronous work, so the test waits for the
		// application to record a start.
		TestShop.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = next();
		assertEquals(SinaShareActivity.class.getName(), intent.getComponent().getClassName());
		// The shared URL gains a utm_medium parameter naming the target.
		assertEquals("http://m.shop.example/detail.html?productId=104&utm_medium=weibo", intent.getStringExtra("url"));

		SinaShareActivity weibo = Robolectric.buildActivity(SinaShareActivity.class, intent).setup().get();
		EditText content = (EditText) weibo.findViewById(R.id.content);
		assertTrue(content.getText().toString().endsWith("productId=104&utm_medium=weibo"));
		// Empty content is refused with a toast and the screen stays open.
		content.setText("");
		weibo.onRightClick();
		waitForToast("请输入分享的内容！");

		content.setText("好物推荐");
		weibo.onRightClick();
		waitForToast("分享成功");
		// A successful share finishes the edit screen.
		assertTrue(weibo.isFinishing());
	}
}
