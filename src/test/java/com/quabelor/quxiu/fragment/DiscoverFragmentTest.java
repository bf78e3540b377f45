package com.quabelor.quxiu.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.TestShop;
import com.quabelor.quxiu.activity.BottomNavActivity;
import com.quabelor.quxiu.activity.FragmentNavActivity;
import com.quabelor.quxiu.activity.ShareActivity;
import com.quabelor.uikit.component.refresh.PullToRefreshWebView;

import org.jsoup.Jsoup;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The discover tab: the categories page of the shop's site in a WebView (Robolectric loads no
 * page, so the test reads the served page and hands its link to the tab's WebViewClient, as a tap
 * in the page does).
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

	@BeforeClass
	public static void startServer() {
		TestShop.server();
	}

	@Before
	public void freshStatics() throws Exception {
		TestShop.resetStatics();
	}

	private static Intent opened() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void categoriesPageOpensItsListsAndShares() throws Exception {
		BottomNavActivity home = Robolectric.buildActivity(BottomNavActivity.class).setup().get();
		home.findViewById(R.id.btn2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.getSupportFragmentManager().findFragmentByTag(DiscoverFragment.TAG).isVisible());

		WebView webView = ((PullToRefreshWebView) home.findViewById(R.id.webview2)).getRefreshableView();
		String page = shadowOf(webView).getLastLoadedUrl();
		assertEquals(TestShop.server().baseUrl() + "dispatch.php?f=categories", page);

		WebViewClient client = shadowOf(webView).getWebViewClient();
		String link = Jsoup.connect(page).get().select("a[href]").first().attr("href");
		opened();
		assertTrue(client.shouldOverrideUrlLoading(webView, link));
		Intent list = opened();
		assertEquals(FragmentNavActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("1", list.getData().getQueryParameter("categoryId"));

		// once the page is in, the title bar offers sharing; the texts come from the discover page
		client.onPageFinished(webView, page);
		ViewGroup titleBar = (ViewGroup) home.findViewById(R.id.titlebar2);
		titleBar.getChildAt(1).performClick();
		Intent[] share = new Intent[1];
		TestShop.waitFor(() -> (share[0] = opened()) != null);
		assertEquals(ShareActivity.class.getName(), share[0].getComponent().getClassName());
		assertEquals("发现", share[0].getStringExtra("title"));
		assertEquals(TestShop.server().baseUrl() + "m/discover.html", share[0].getStringExtra("url"));
	}
}
