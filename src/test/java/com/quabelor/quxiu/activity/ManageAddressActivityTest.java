/*
 * Exercises delivery addresses end to end: reaching the list from the mine tab, adding, editing,
 * deleting and choosing an address, and the form's checks on region, ID card and phone. Each test
 * signs up a fresh phone, then drives ManageAddressActivity and ModifyAddressActivity by hand. add
 * and the edit tests open the form from the list, fill it, set the region with pickRegion and call
 * save, which waits for the form to finish and hands its result to the list with receiveResult.
 * waitForRows polls until the list holds the expected number of addresses and is visible. row
 * idles the main looper before reading a row view.
 */
package com.quabelor.quxiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.TestShop;
import com.quabelor.quxiu.custom.TitleBar;
import com.quabelor.quxiu.custom.kankan.wheel.widget.WheelView;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Delivery addresses: the list (ManageAddressActivity) and the form with the region wheels (ModifyAddressActivity). */
@RunWith(RobolectricTestRunner.class)
public class ManageAddressActivityTest {

	/**
	 * Counter that makes each sign-up phone unique. It is static so it keeps counting across the
	 * tests of this class.
	 */
	private static int phones;

	@BeforeClass
	public static void startServer() {
		TestShop.server();
	}

	@Before
	public void freshStatics() throws Exception {
		TestShop.resetStatics();
	}

	@Test
	public void addsTwoAddressesFromTheMineTab() throws Exception {
		signUp();
		BottomNavActivity nav = Robolectric.buildActivity(BottomNavActivity.class).setup().get();
		nav.findViewById(R.id.btn4).performClick();
		// The tab switch is a fragment transaction run on the main looper, so idling puts the mine
		// fragment's views in place before the click.
		shadowOf(Looper.getMainLooper()).idle();
		nav.findViewById(R.id.mine_address_manage_text).performClick();
		// The click only records a start request, and the test builds the next screen from that
		// recorded intent.
		Intent next = shadowOf(nav).getNextStartedActivity();
		assertEquals(ManageAddressActivity.class.getName(), next.getComponent().getClassName());
		ManageAddressActivity manage = Robolectric.buildActivity(ManageAddressActivity.class, next).setup().get();

		// Wheel indexes 0,0 give the first province and town and 1,1 the second, as the region
		// strings asserted below show.
		add(manage, "张三", "13812345678", 0, 0);
		add(manage, "李四", "15912345678", 1, 1);
		assertEquals("北京-北京市-东城区", text(row(manage, 0), R.id.address_manage_city));
		assertEquals("上海-上海市-浦东新区-陆家嘴街道", text(row(manage, 1), R.id.address_manage_city));
		assertEquals("李四", text(row(manage, 1), R.id.address_manage_people));
	}

	@Test
	public void editsAnAddressPrefilledFromTheList() throws Exception {
		ManageAddressActivity manage = listWith(1);
		// Clicking a row opens the form for result with that address, so the form arrives filled
		// in.
		row(manage, 0).performClick();
		IntentForResult edit = shadowOf(manage).getNextStartedActivityForResult();
		ModifyAddressActivity modify = Robolectric.buildActivity(ModifyAddressActivity.class, edit.intent).setup().get();
		assertEquals("张三", modify.nameEdit.getText().toString());
		// The province field shows the saved region in its own dashed form, which differs from the
		// list's region text.
		assertEquals("北京市-东城区-我不清楚", modify.provinceEdit.getText().toString());

		modify.nameEdit.setText("王五");
		modify.streetEdit.setText("景山前街4号");
		save(manage, modify, edit.intent);
		// The list reloads after the result arrives, and polling the model first avoids reading a
		// stale row.
		TestShop.waitFor(() -> "王五".equals(manage.addresses.get(0).getName()));
		assertEquals("王五", text(row(manage, 0), R.id.address_manage_people));
		assertEquals("景山前街4号", text(row(manage, 0), R.id.address_manage_address));
	}

	@Test
	public void editingTheStreetAndPhoneKeepsTheTown() throws Exception {
		ManageAddressActivity manage = listWith(0);
		// Province index 2 and town index 1 give the four-part region asserted next. It must
		// survive an edit that touches neither wheel.
		add(manage, "张三", "13812345678", 2, 1);
		assertEquals("广东-广州-天河区-石牌街道", text(row(manage, 0), R.id.address_manage_city));
		row(manage, 0).performClick();
		IntentForResult edit = shadowOf(manage).getNextStartedActivityForResult();
		ModifyAddressActivity modify = Robolectric.buildActivity(ModifyAddressActivity.class, edit.intent).setup().get();
		modify.streetEdit.setText("天河路2号");
		modify.phoneEdit.setText("15912345678");
		save(manage, modify, edit.intent);
		TestShop.waitFor(() -> "天河路2号".equals(manage.addresses.get(0).getAddress()));
		assertEquals("广东-广州-天河区-石牌街道", text(row(manage, 0), R.id.address_manage_city));
	}

	@Test
	public void deletesAnAddressOnceConfirmed() throws Exception {
		ManageAddressActivity manage = listWith(2);
		// A long press only asks for confirmation, and the positive button is what deletes.
		row(manage, 0).performLongClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForRows(manage, 1);
		assertEquals("删除地址成功", ShadowToast.getTextOfLatestToast());

		// A fresh list screen loads from the server, which proves the deletion was stored and not
		// only dropped from the adapter. The remaining row is the second address added.
		ManageAddressActivity again = Robolectric.buildActivity(ManageAddressActivity.class).setup().get();
		waitForRows(again, 1);
		assertEquals("李四", text(row(again, 0), R.id.address_manage_people));
	}

	@Test
	public void picksAnAddressForTheOrder() throws Exception {
		listWith(2);
		CartOrderActivity order = Robolectric.buildActivity(CartOrderActivity.class).setup().get();
		// The order screen loads the addresses itself and shows the first one by default.
		TestShop.waitFor(() -> order.addresses.size() == 2);
		assertEquals("北京-北京市-东城区", order.areaView.getText().toString());

		// Tapping the address block opens the list for a result, in picking mode.
		order.areaView.getRootView().findViewById(R.id.address_layout).performClick();
		IntentForResult pick = shadowOf(order).getNextStartedActivityForResult();
		ManageAddressActivity select = Robolectric.buildActivity(ManageAddressActivity.class, pick.intent).setup().get();
		waitForRows(select, 2);
		// In picking mode a row click finishes the list with a result instead of opening the form.
		row(select, 1).performClick();
		assertTrue(select.isFinishing());
		// Robolectric does not route the result back, so the test hands the list's code and intent
		// to the order screen itself.
		shadowOf(order).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals("上海-上海市-浦东新区-陆家嘴街道", order.areaView.getText().toString());
		// Name and phone are joined with six spaces in the contact line.
		assertEquals("李四      15912345678", order.contactView.getText().toString());
	}

	@Test
	public void refusesAnAddressWithoutRegionOrWithABadIdCard() throws Exception {
		ManageAddressActivity manage = listWith(0);
		manage.findViewById(R.id.address_manage_layout).performClick();
		IntentForResult add = shadowOf(manage).getNextStartedActivityForResult();
		ModifyAddressActivity modify = Robolectric.buildActivity(ModifyAddressActivity.class, add.intent).setup().get();
		fill(modify, "张三", "13812345678");
		// No region has been picked yet, so saving stops on the region check before any request.
		saveButton(modify).performClick();
		assertEquals("请选择省市区街道", ShadowToast.getTextOfLatestToast());

		pickRegion(modify, 0, 0);
		TextView idCard = (TextView) modify.findViewById(R.id.id_no_manage_phone_text);
		// This 18-character number must be refused, while the one below, ending in X, is accepted.
		// The check happens on the save click.
		idCard.setText("110105194912310021");
		saveButton(modify).performClick();
		assertEquals("请正确输入身份证号码", ShadowToast.getTextOfLatestToast());

		idCard.setText("11010519491231002X");
		// save waits for the form to finish, so it is only called once the input passes every
		// check.
		save(manage, modify, add.intent);
		waitForRows(manage, 1);
		assertEquals("11010519491231002X", text(row(manage, 0), R.id.id_card_no));
	}

	@Test
	public void aDashTypedAfterALandlineNumberIsTakenBackWithoutACrash() throws Exception {
		ModifyAddressActivity modify = Robolectric.buildActivity(ModifyAddressActivity.class).setup().get();
		// Inserts one character at a time at the cursor so the field reacts after every key, as
		// with typing. The expected text keeps one dash after the three-digit area code and drops
		// the dash typed at the end.
		for (char c : "0211234-".toCharArray()) {
			modify.phoneEdit.getText().insert(modify.phoneEdit.getSelectionStart(), String.valueOf(c));
		}
		assertEquals("021-1234", modify.phoneEdit.getText().toString());
	}

	private static void signUp() throws Exception {
		// The counter fills four digits after the fixed prefix: 1 gives 13700000001, 2 gives
		// 13700000002.
		TestShop.signUp(String.format("1370000%04d", ++phones));
	}

	/** A signed-up user with the first n of 张三 (北京) and 李四 (上海, 陆家嘴街道), listed on the manage screen. */
	private static ManageAddressActivity listWith(int n) throws Exception {
		signUp();
		ManageAddressActivity manage = Robolectric.buildActivity(ManageAddressActivity.class).setup().get();
		// Any n above 2 still adds only these two addresses.
		if (n > 0) add(manage, "张三", "13812345678", 0, 0);
		if (n > 1) add(manage, "李四", "15912345678", 1, 1);
		return manage;
	}

	private static void add(ManageAddressActivity manage, String name, String phone, int province, int town) throws Exception {
		// The row count is taken before adding, so waitForRows can tell when the new address has
		// arrived.
		int rows = manage.addresses.size();
		// address_manage_layout opens an empty form for result.
		manage.findViewById(R.id.address_manage_layout).performClick();
		IntentForResult add = shadowOf(manage).getNextStartedActivityForResult();
		ModifyAddressActivity modify = Robolectric.buildActivity(ModifyAddressActivity.class, add.intent).setup().get();
		fill(modify, name, phone);
		pickRegion(modify, province, town);
		save(manage, modify, add.intent);
		waitForRows(manage, rows + 1);
	}

	private static void fill(ModifyAddressActivity modify, String name, String phone) {
		modify.nameEdit.setText(name);
		modify.phoneEdit.setText(phone);
		modify.streetEdit.setText("幸福路1号");
	}

	/** Opens the region dialog, turns the province and town wheels and confirms. */
	private static void pickRegion(ModifyAddressActivity modify, int province, int town) {
		modify.provinceEdit.performClick();
		// The region picker is the latest dialog, and its wheels are set by index rather than by
		// text.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((WheelView) dialog.findViewById(R.id.id_province)).setCurrentItem(province);
		((WheelView) dialog.findViewById(R.id.id_town)).setCurrentItem(town);
		dialog.findViewById(R.id.city_choose).performClick();
		// Runs the work the confirm click posted to the main looper before checking that the
		// dialog closed.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	/** Saves the form, waits for it to close and hands its result back to the list, as Android does. */
	private static void save(ManageAddressActivity manage, ModifyAddressActivity modify, Intent request) throws Exception {
		saveButton(modify).performClick();
		// Saving is asynchronous, so the test waits for the form to finish before reading its
		// result.
		TestShop.waitFor(modify::isFinishing);
		Intent data = shadowOf(modify).getResultIntent();
		// The form must return code 0, and the same code is passed on to the list.
		assertEquals(0, shadowOf(modify).getResultCode());
		shadowOf(manage).receiveResult(request, 0, data);
	}

	private static View saveButton(ModifyAddressActivity modify) {
		// The save action is found as the title bar child whose text is the save label, not by id.
		ViewGroup bar = (TitleBar) modify.findViewById(R.id.titlebar);
		for (int i = 0; i < bar.getChildCount(); i++) {
			View child = bar.getChildAt(i);
			if (child instanceof TextView && "保存".equals(((TextView) child).getText().toString())) return child;
		}
		// Fails the test when no child of the title bar carries that label.
		throw new AssertionError("no save button");
	}

	private static void waitForRows(ManageAddressActivity manage, int n) throws Exception {
		// Requires the list view to be visible as well as the count to match, so rows are read
		// only once the screen shows the list.
		TestShop.waitFor(() -> manage.addresses.size() == n && manage.findViewById(R.id.address_list).getVisibility() == View.VISIBLE);
	}

	private static View row(ManageAddressActivity manage, int position) {
		ListView list = (ListView) manage.findViewById(R.id.address_list);
		// Lets 100 ms of looper time pass so posted layout and adapter work gives the ListView its
		// child views.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Only visible rows have child views, so subtracting the first visible position maps an
		// adapter position to a child. Position 1 with first visible 0 is child 1.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
