/*
 * Hosts the four bottom tabs as fragments in R.id.tab_content and keeps the bottom buttons, their
 * labels and the cart badge in step with the chosen tab. onCreate and onNewIntent turn the opening
 * intent into a tab index through tabOf, and button clicks pass theirs through setTabSelection;
 * every path ends in showTab. showTab swaps fragments in one transaction and then recounts the
 * badge from the two static cart lists in BaseApplication. The broadcast receiver registered in
 * onCreate is unregistered in onDestroy.
 */
package com.quabelor.quxiu.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.custom.BadgeView;
import com.quabelor.quxiu.fragment.DiscoverFragment;
import com.quabelor.quxiu.fragment.MainPageListFragment;
import com.quabelor.quxiu.fragment.MineFragment;
import com.quabelor.quxiu.fragment.ShoppingCartFragment;
import com.quabelor.quxiu.model.CartProduct;
import com.quabelor.receiver.MyReceiver;

import java.util.Arrays;

import unnamed.ResumeReceiver;

/**
 * 底部导航: 首页, 发现, 购物车, 我的. Callers pick the tab by tabIndex (0-3), by the TAG of its
 * fragment, or by the page of a VIEW URL (index.html, discover.html or categories.html, my.html).
 */
public class BottomNavActivity extends BaseFragmentActivity {

	/**
	 * Index of the cart tab: the third entry of TAGS, buttons and labels, which showTab and the
	 * badge treat differently from the others.
	 */
	public static final int CART = 2;

	/**
	 * The position of a tag here is its tab index, so this order must match the order of buttons
	 * and labels built in onCreate.
	 */
	private static final String[] TAGS = { MainPageListFragment.TAG, DiscoverFragment.TAG,
			ShoppingCartFragment.TAG, MineFragment.TAG };

	public BadgeView badgeView;

	private ImageButton[] buttons;
	private TextView[] labels;

	/**
	 * Starts at -1 so the first showTab never takes its early return, since no real tab has that
	 * index.
	 */
	private int currentIndex = -1;

	// 最近一次打开本页的Intent
	private Intent exIntent;

	private MyReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bottom_nav);
		exIntent = getIntent();

		buttons = new ImageButton[] { (ImageButton) findViewById(R.id.btn1), (ImageButton) findViewById(R.id.btn2),
				(ImageButton) findViewById(R.id.btn3), (ImageButton) findViewById(R.id.btn4) };
		labels = new TextView[] { (TextView) findViewById(R.id.tab_text1), (TextView) findViewById(R.id.tab_text2),
				(TextView) findViewById(R.id.tab_text3), (TextView) findViewById(R.id.tab_text4) };
		for (ImageButton button : buttons) {
			button.setOnClickListener(this);
		}

		// 购物车数量
		badgeView = new BadgeView(this, buttons[CART]);
		badgeView.setBadgeBackgroundColor(getResources().getColor(R.color.red));
		// Position 2 puts the badge in the top right corner of the cart button.
		badgeView.setBadgePosition(2);

		// a changed cart (added item, cart loaded) refreshes the badge
		receiver = new MyReceiver();
		receiver.receiveListener = new ResumeReceiver(this);
		registerReceiver(receiver, new IntentFilter("com.quabelor.service.receiver"));

		// reopen is false here, but with currentIndex still -1 the tab is always built.
		showTab(tabOf(exIntent), false);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent; exIntent is kept equal to it
		// for getExIntent.
		setIntent(intent);
		exIntent = intent;
		// reopen true rebuilds the tab even when it is already showing.
		showTab(tabOf(intent), true);
	}

	/**
	 * A data URI wins over the extras, and any page other than the three named ones gives 0; for
	 * example, …/categories.html gives 1. Without a URI, a "tag" that is absent or not in TAGS
	 * gives -1 from indexOf, so tabIndex (default 0) is used, passed on unchecked to index TAGS.
	 */
	private int tabOf(Intent intent) {
		Uri uri = intent.getData();
		if (uri != null) {
			String page = uri.getLastPathSegment();
			if ("my.html".equals(page)) {
				return 3;
			}
			return "discover.html".equals(page) || "categories.html".equals(page) ? 1 : 0;
		}
		int tab = Arrays.asList(TAGS).indexOf(intent.getStringExtra("tag"));
		return tab >= 0 ? tab : intent.getIntExtra("tabIndex", 0);
	}

	public Intent getExIntent() {
		return exIntent;
	}

	public void setTabSelection(int index) {
		showTab(index, false);
	}

	/**
	 * Tabs stay alive while hidden, except the cart: it is built anew each time it is shown, so
	 * it loads the cart and reads the latest intent again.
	 */
	private void showTab(int index, boolean reopen) {
		// Returns early only for a repeat of the current non-cart tab that is not a reopen; the
		// cart tab always goes on and is rebuilt.
		if (index == currentIndex && !reopen && index != CART) {
			return;
		}
		currentIndex = index;
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// Every existing fragment is hidden, or removed for the cart, including the target; the
		// show or add below, in the same transaction, leaves the target visible.
		for (int i = 0; i < TAGS.length; i++) {
			Fragment old = manager.findFragmentByTag(TAGS[i]);
			if (old != null) {
				if (i == CART) {
					transaction.remove(old);
				} else {
					transaction.hide(old);
				}
			}
			buttons[i].setSelected(i == index);
			labels[i].setSelected(i == index);
		}
		Fragment fragment = findFragment(TAGS[index], index == CART);
		// A fragment already attached is shown again with its state; otherwise it is added under
		// its tag so findFragmentByTag finds it next time.
		if (fragment.isAdded()) {
			transaction.show(fragment);
		} else {
			transaction.add(R.id.tab_content, fragment, TAGS[index]);
		}
		// commitAllowingStateLoss lets a switch run even after the state was saved;
		// executePendingTransactions applies it at once, before the badge update.
		transaction.commitAllowingStateLoss();
		manager.executePendingTransactions();
		// Called after currentIndex changes, so moving onto the cart tab hides the badge.
		updateShoppingCartCount();
	}

	/**
	 * 购物车角标: the number of items in both carts, hidden on the cart tab and when empty.
	 */
	public void updateShoppingCartCount() {
		// Sums getNum over both lists; for example, items of 2 and 1 in productList and 3 in
		// orderList show "6", unless the cart tab is open.
		int num = 0;
		for (CartProduct product : BaseApplication.productList) {
			num += product.getNum();
		}
		for (CartProduct product : BaseApplication.orderList) {
			num += product.getNum();
		}
		if (num > 0 && currentIndex != CART) {
			badgeView.setText(String.valueOf(num));
			badgeView.show();
		} else {
			badgeView.hide();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The carts may change while other screens are in front, so the badge is recounted each
		// time this screen returns.
		updateShoppingCartCount();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Maps the clicked button to its index, which is also its tab index.
		for (int i = 0; i < buttons.length; i++) {
			if (v == buttons[i]) {
				setTabSelection(i);
			}
		}
	}
}
