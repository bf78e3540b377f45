/*
 * Opens GoodsListFragment the way a link does: open hands the URL to Nav, builds the
 * FragmentNavActivity that Nav starts and waits for the first products. tap clicks a sort or
 * filter header, checks that the grid began refreshing, waits for it to stop, and then reads
 * product ids in display order through ids. The brand test taps headers one after another, and the
 * in-stock filter stays on, so each expected list depends on the taps before it.
 */
package com.quabelor.quxiu.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.TestShop;
import com.quabelor.quxiu.activity.FragmentNavActivity;
import com.quabelor.quxiu.activity.ProductDetailActivity;
import com.quabelor.quxiu.activity.ShareActivity;
import com.quabelor.quxiu.model.Product;
import com.quabelor.quxiu.nav.Nav;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A brand or category link, as Nav opens it, lists its products in GoodsListFragment.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsListFragmentTest {

	/**
	 * Nav starts activities from the application context, so started intents are read from the
	 * application's shadow.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startServer() {
		TestShop.server();
	}

	@Before
	public void freshStatics() throws Exception {
		TestShop.resetStatics();
	}

	private GoodsListFragment open(String url) throws Exception {
		Nav.from(app).open(url);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(FragmentNavActivity.class.getName(), intent.getComponent().getClassName());
		FragmentNavActivity activity = Robolectric.buildActivity(FragmentNavActivity.class, intent).setup().get();
		final GoodsListFragment list = (GoodsListFragment) activity.getSupportFragmentManager().getFragments().get(0);
		// Products arrive asynchronously; an empty list means the first page is not in yet.
		TestShop.waitFor(() -> !list.products.isEmpty());
		return list;
	}

	private static List<String> ids(GoodsListFragment list) {
		List<String> ids = new ArrayList<String>();
		for (Product p : list.products) {
			ids.add(p.getProductid());
		}
		return ids;
	}

	/** Taps a header of the list and waits for the list it reloads. */
	private static List<String> tap(final GoodsListFragment list, int id) throws Exception {
		list.getView().findViewById(id).performClick();
		// Checked right after the click, so the wait below cannot be met by the list as it was
		// before the tap.
		assertTrue(list.cartGridView.isRefreshing());
		TestShop.waitFor(() -> !list.cartGridView.isRefreshing());
		return ids(list);
	}

	@Test
	public void brandListSortsFiltersSharesAndOpensAProduct() throws Exception {
		GoodsListFragment list = open("http://m.shop.example/brandcate.html?brandId=1&title=%E8%8A%B1%E9%A2%9C");
		assertEquals("花颜", list.titlebar.getTitle());
		assertEquals(View.VISIBLE, list.top.getVisibility());
		assertEquals(View.VISIBLE, list.manjianLayout.getVisibility());
		// by popularity (sales) first, then price up, price down, in stock only, sales down
		assertEquals("[103, 101, 102]", ids(list).toString());
		// The first price tap sorts by ascending price, which here matches the sales order; the
		// second tap reverses it, putting 102 first.
		assertEquals("[103, 101, 102]", tap(list, R.id.rl_price).toString());
		assertEquals("[102, 101, 103]", tap(list, R.id.rl_price).toString());
		// The in-stock filter drops 102 and keeps the price-down order, and it stays in force for
		// the sales sort that follows.
		assertEquals("[101, 103]", tap(list, R.id.rl_have_good).toString());
		assertEquals("[103, 101]", tap(list, R.id.rl_sales).toString());

		// Position 1 holds product 101 in the current [103, 101] order, so 101's detail link is
		// expected.
		list.cartAdapter.getView(1, null, list.cartGridView.getRefreshableView()).performClick();
		Intent detail = shadowOf(list.getActivity()).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("http://m.shop.example/detail.html?productId=101", detail.getDataString());

		list.onRightClick();
		Intent share = shadowOf(list.getActivity()).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		// The shared link keeps brandId and drops the title parameter of the opened link.
		assertEquals("http://m.shop.example/brandcate.html?brandId=1", share.getStringExtra("url"));
	}

	@Test
	public void categoryListComesFromTheNavGoodsWithoutSortBar() throws Exception {
		GoodsListFragment list = open("http://m.shop.example/list.html?categoryId=3&title=Home");
		assertEquals("Home", list.titlebar.getTitle());
		// Category lists hide the sort bar, and their products come in the server's order.
		assertEquals(View.GONE, list.top.getVisibility());
		assertEquals("[104, 105, 108]", ids(list).toString());
	}

	@Test
	public void aTitleWithAPercentSignOpensTheList() throws Exception {
		// The title holds an encoded percent sign (%25), which must decode to one literal %
		// without breaking the link or the list.
		GoodsListFragment list = open("http://m.shop.example/list.html?categoryId=3&title=%E9%99%90%E6%97%B65%25%E8%BF%94%E7%8E%B0");
		assertEquals("限时5%返现", list.titlebar.getTitle());
		assertEquals("[104, 105, 108]", ids(list).toString());
	}
}
