/*
 * Shows two home-tab pages against TestShop's server, each added alone to a bare FragmentActivity:
 * SaleMallFragment set up as a topic list, and BeautyMallFragment. The tests check what the pages
 * load and the FragmentNavActivity intents their clicks start. opened pops the application's next
 * started intent; each test calls it once before clicking, to clear any earlier start, so the next
 * call returns the click's intent. touch sends raw motion events, which drive the pull-to-refresh
 * gesture.
 */
package com.quabelor.quxiu.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.TestShop;
import com.quabelor.quxiu.activity.FragmentNavActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The pages of the home top tabs: a topic list (SaleMallFragment with the arguments
 * IndicatorAdapter gives a type 2 tab) and the brand sale (BeautyMallFragment). No screen of
 * the app hosts the tabs, so each page is shown on its own.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicPagesTest {

	@BeforeClass
	public static void startServer() {
		TestShop.server();
	}

	@Before
	public void freshStatics() throws Exception {
		TestShop.resetStatics();
	}

	private static FragmentActivity show(Fragment page) {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow adds the page at once, so its view exists when show returns.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
		return host;
	}

	private static Intent opened() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void touch(View view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		// Every event uses x = 100 with no meta state; only the action and y change.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
	}

	@Test
	public void topicListShowsItsBrandsAndOpensTheirGoods() throws Exception {
		SaleMallFragment page = new SaleMallFragment();
		Bundle args = new Bundle();
		args.putString("id", "1");
		args.putInt("type", 2);
		page.setArguments(args);
		show(page);
		// Lets the page's delayed work run for half a second before waiting for its adapter.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		TestShop.waitFor(() -> page.newSecondPageAdapter != null);
		// topic 1 holds brands 1, 2 and 4
		assertEquals(3, page.newSecondPageAdapter.getCount());
		// Row 1 is the second of the topic's brands, which is the one whose goods the click must
		// open.
		View row = page.newSecondPageAdapter.getView(1, null, page.listView);
		assertEquals("木森", ((TextView) row.findViewById(R.id.miao_title_name)).getText().toString());

		// Clears any start recorded earlier, so the next opened() returns this click's intent.
		opened();
		row.performClick();
		Intent goods = opened();
		assertEquals(FragmentNavActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals(GoodsListFragment.TAG, goods.getStringExtra("tag"));
		assertEquals("2", goods.getStringExtra("brandId"));
	}

	@Test
	public void brandSaleShowsBannersAndBrandsAndRefreshReplacesThem() throws Exception {
		BeautyMallFragment page = new BeautyMallFragment();
		FragmentActivity host = show(page);
		TestShop.waitFor(() -> page.mSpecialSellings.size() > 0);
		assertEquals(4, page.mSpecialSellings.size());
		assertEquals(4, ((ViewGroup) host.findViewById(R.id.sale_advertisement_point)).getChildCount());
		ListView brands = (ListView) host.findViewById(R.id.gridview_special_selling);
		assertEquals(4, brands.getAdapter().getCount());

		opened();
		// Clicking list position 2 must open the goods of brand 3.
		brands.performItemClick(null, 2, 2);
		Intent goods = opened();
		assertEquals(FragmentNavActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("3", goods.getStringExtra("brandId"));

		// the banner shown first (page 1000 of the endless pager) is brand 1
		ViewPager banners = (ViewPager) host.findViewById(R.id.viewpager_advertisement);
		for (int i = 0; i < banners.getChildCount(); i++) {
			// The child whose left edge equals the pager's scroll offset is the page on screen, so
			// only that banner is clicked.
			if (banners.getChildAt(i).getLeft() == banners.getScrollX()) {
				banners.getChildAt(i).performClick();
			}
		}
		goods = opened();
		assertEquals(GoodsListFragment.TAG, goods.getStringExtra("tag"));
		assertEquals("1", goods.getStringExtra("brandId"));

		// pull down to refresh: the same brands again, not twice
		Object shown = banners.getAdapter();
		View pull = host.findViewById(R.id.content);
		// A drag straight down from y 50 to 600 on the content view starts the refresh.
		touch(pull, MotionEvent.ACTION_DOWN, 50);
		touch(pull, MotionEvent.ACTION_MOVE, 70);
		touch(pull, MotionEvent.ACTION_MOVE, 600);
		touch(pull, MotionEvent.ACTION_UP, 600);
		TestShop.waitFor(() -> banners.getAdapter() != shown);
		// After the refresh, the brand list and the banner dots hold 4 entries each, not 8.
		assertEquals(4, brands.getAdapter().getCount());
		assertEquals(4, ((ViewGroup) host.findViewById(R.id.sale_advertisement_point)).getChildCount());

		// the banner pager turns to the next banner by itself
		int first = banners.getCurrentItem();
		// The pager moves on by one page without any touch, which the test waits for.
		TestShop.waitFor(() -> banners.getCurrentItem() == first + 1);
	}
}
