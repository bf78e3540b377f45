/*
 * Opens the home tab through Nav with openHome, which keeps the BottomNavActivity and its
 * MainPageListFragment in fields and waits until the adapter exists and is done loading. products
 * flattens the adapter's rows of Commodity into ids for counting. list returns the pull-to-refresh
 * view, whose mode shows whether pull-up is still offered. Paging is driven by calling
 * onPullUpToRefresh and onPullDownToRefresh directly, and each wait on isLoading marks a request
 * as finished. The After hook clears the home nav a test chose, so the empty list does not reach
 * other tests.
 */
package com.quabelor.quxiu.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.TestShop;
import com.quabelor.quxiu.activity.BottomNavActivity;
import com.quabelor.quxiu.activity.FragmentNavActivity;
import com.quabelor.quxiu.activity.ProductDetailActivity;
import com.quabelor.quxiu.adapter.BrandListAdapter;
import com.quabelor.quxiu.model.Commodity;
import com.quabelor.quxiu.nav.Nav;
import com.quabelor.uikit.component.refresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;
import unnamed.BrandListCallback;
import unnamed.ResponseInfo;

/**
 * The home tab: MainPageTopFragment (banners, icons, daily hot, ads) above the product list of
 * MainPageListFragment, both filled from the server's c=main calls. The pulls call the
 * fragment's refresh listener as the pull-to-refresh list does.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPageListFragmentTest {

	/**
	 * Set by openHome, which every test calls first.
	 */
	private BottomNavActivity home;
	private MainPageListFragment fragment;

	@BeforeClass
	public static void startServer() {
		TestShop.server();
	}

	@Before
	public void freshStatics() throws Exception {
		TestShop.resetStatics();
	}

	@After
	public void reset() {
		TestShop.server().setHomeNav(null);
	}

	private void openHome() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Nav.from(app).open("http://m.shop.example/index.html");
		home = Robolectric.buildActivity(BottomNavActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		fragment = (MainPageListFragment) home.getSupportFragmentManager().findFragmentByTag(MainPageListFragment.TAG);
		// The adapter may not exist yet when the wait starts, so it is null-checked before
		// isLoading is read.
		TestShop.waitFor(() -> fragment.mAdapter != null && !fragment.mAdapter.isLoading);
	}

	private PullToRefreshBase<?> list() {
		return (PullToRefreshBase<?>) fragment.getView().findViewById(R.id.listview);
	}

	private static List<String> products(BrandListAdapter adapter) {
		List<String> ids = new ArrayList<String>();
		for (List<Commodity> row : adapter.mData) {
			for (Commodity c : row) {
				// Falls back to getD_id when getId is null, so items that carry only that id are
				// still counted.
				ids.add(c.getId() == null ? c.getD_id() : c.getId());
			}
		}
		return ids;
	}

	private Intent opened() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void homeFillsFromTheServer() throws Exception {
		openHome();
		ViewPager banners = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
		assertEquals(3, banners.getAdapter().getCount());
		assertEquals("每日上新", ((TextView) home.findViewById(R.id.icon0_text)).getText().toString());
		assertEquals("全球购", ((TextView) home.findViewById(R.id.icon1_text)).getText().toString());
		assertEquals(4, ((RecyclerView) home.findViewById(R.id.id_dailyHot)).getAdapter().getItemCount());
		assertEquals("http://m.shop.example/detail.html?productId=107", home.findViewById(R.id.id_major_img7).getTag());
		// first page: six products, the groom grid third, two to a row
		assertEquals(4, fragment.mAdapter.getCount());
		// Row 1 holds the groom grid marker item on its own, so six products two to a row plus
		// that row make 4 rows.
		assertEquals("GROOMADPATER", fragment.mAdapter.mData.get(1).get(0).getId());
		// Seven ids: the six products plus the groom marker item.
		assertEquals(7, products(fragment.mAdapter).size());
	}

	@Test
	public void nextPageAddsItemsAndRefreshStartsAgain() throws Exception {
		openHome();
		fragment.onPullUpToRefresh(list());
		TestShop.waitFor(() -> !fragment.mAdapter.isLoading);
		// The second page adds two products in one more row, giving 9 ids in 5 rows.
		assertEquals(9, products(fragment.mAdapter).size());
		assertEquals(5, fragment.mAdapter.getCount());

		// the last page was shown: another pull asks for nothing and leaves only pull-down
		fragment.onPullUpToRefresh(list());
		// No request is sent for a page past the last, so isLoading is already false with no wait.
		assertFalse(fragment.mAdapter.isLoading);
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list().getMode());

		// A pull-down builds a new adapter, so the wait compares against the old one, and the
		// count goes back to the first page's 4 rows.
		BrandListAdapter before = fragment.mAdapter;
		fragment.onPullDownToRefresh(list());
		TestShop.waitFor(() -> fragment.mAdapter != before && !fragment.mAdapter.isLoading);
		assertEquals(4, fragment.mAdapter.getCount());
		assertEquals(PullToRefreshBase.Mode.BOTH, list().getMode());
	}

	@Test
	public void aFailedPageIsAskedForAgain() throws Exception {
		openHome();
		String server = ApiConfig.wwwUrl;
		// Points the API base at an address the page request cannot reach; the finally block
		// restores the real base even if the wait fails.
		ApiConfig.wwwUrl = "http://127.0.0.1:1/";
		try {
			fragment.onPullUpToRefresh(list());
			TestShop.waitFor(() -> !fragment.mAdapter.isLoading);
		} finally {
			ApiConfig.wwwUrl = server;
		}
		// The failed page adds no rows, stops the refresh and shows no toast.
		assertEquals(4, fragment.mAdapter.getCount());
		assertFalse(list().isRefreshing());
		assertNull(ShadowToast.getTextOfLatestToast());

		// With the base restored, the same pull loads 9 ids, the same as the second page, so the
		// failure did not move the page counter on.
		fragment.onPullUpToRefresh(list());
		TestShop.waitFor(() -> !fragment.mAdapter.isLoading);
		assertEquals(9, products(fragment.mAdapter).size());
	}

	@Test
	public void aFirstPageThatFailsToParseLeavesTheListInStepWithItsRows() throws Exception {
		openHome();
		ListView rows = (ListView) list().getRefreshableView();
		// Hands the adapter's callback a success reply whose data holds no list, so parsing the
		// first page fails.
		new BrandListCallback(fragment.mAdapter).onSuccess(new ResponseInfo<String>("{\"code\":\"00000\",\"data\":{}}", null));
		// page 1's rows were cleared: the list hears of it, so no tap or scroll reads a row that is gone
		assertEquals(rows.getAdapter().getCount(), rows.getCount());
	}

	@Test
	public void anEmptyListLeavesOnlyPullDown() throws Exception {
		// A home nav id for which the server returns no products.
		TestShop.server().setHomeNav("99");
		openHome();
		assertEquals(0, fragment.mAdapter.getCount());
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list().getMode());
		// the header above it is filled all the same
		assertEquals("每日上新", ((TextView) home.findViewById(R.id.icon0_text)).getText().toString());
	}

	@Test
	public void aRowScrolledBackFromTheGroomRowShowsItsProductAgain() throws Exception {
		openHome();
		ViewGroup parent = (ViewGroup) list().getRefreshableView();
		// One row view is reused: drawn as row 0, then as the groom row 1, then as row 0 again, so
		// the groom layout must be undone when the view comes back.
		View row = fragment.mAdapter.getView(0, null, parent);
		fragment.mAdapter.getView(1, row, parent);
		fragment.mAdapter.getView(0, row, parent);
		assertEquals(View.VISIBLE, row.findViewById(R.id.id_commodity_one).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.id_nav_block).getVisibility());
	}

	@Test
	public void tapsOpenTheirScreens() throws Exception {
		openHome();
		// Drains the intent started while opening, so the next read sees only what the banner tap
		// starts.
		opened();
		ViewPager banners = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
		// The banner page with view id 1 links to product 101.
		banners.findViewById(1).performClick();
		Intent intent = opened();
		assertEquals(ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("101", intent.getData().getQueryParameter("productId"));

		home.findViewById(R.id.icon0_layout).performClick();
		intent = opened();
		assertEquals(FragmentNavActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1", intent.getData().getQueryParameter("categoryId"));

		View row = fragment.mAdapter.getView(0, null, (ViewGroup) list().getRefreshableView());
		// The second product in row 0 is 102.
		row.findViewById(R.id.id_commodity_two).performClick();
		intent = opened();
		assertEquals(ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("102", intent.getData().getQueryParameter("productId"));
	}
}
