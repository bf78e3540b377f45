/*
 * Exercises the order list screen (MyOrderFragment and its all, unpaid, to-ship and completed
 * tabs) against one ShopServer shared by the class, with statics reset before each test. Each test
 * signs up a fresh ShopUser, places orders through server calls and then moves them through
 * payment, shipping and delivery on the server side. It opens the list through Nav or the Mine tab
 * and follows each started intent into the detail, tracking and return screens. openDetail and
 * openExpress click a control in a bound row and build whatever activity that click started, so
 * they need the tab's list already loaded. started pops the next recorded start of an activity, so
 * checks must follow the order in which the screens open.
 */
package com.quabelor.quxiu.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.TestShop;
import com.quabelor.quxiu.activity.ExpressActivity;
import com.quabelor.quxiu.activity.FragmentNavActivity;
import com.quabelor.quxiu.activity.OrderDetailActivity;
import com.quabelor.quxiu.activity.ReturnGoodActivity;
import com.quabelor.quxiu.activity.ReturnResultActivity;
import com.quabelor.quxiu.nav.Nav;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MyOrderFragmentTest {

    /**
     * Kept static so every test can change order state directly (markPaid, ship, deliver) instead
     * of going through the app's payment and shipping screens.
     */
    private static ShopServer server;

    @BeforeClass
    public static void startServer() {
        server = TestShop.server();
    }

    @Before
    public void freshStatics() throws Exception {
        // Runs before each test so values that one test's screens left in static fields don't
        // change what the next test loads.
        TestShop.resetStatics();
    }

    @Test
    public void eachTabShowsItsOrdersWithTheirButtons() throws Exception {
        ShopUser user = ShopUser.signUp();
        String unpaid = user.placeOrder(null), paid = user.placeOrder(null), shipped = user.placeOrder(null), done = user.placeOrder(null);
        // After these calls the tabs should hold: unpaid has only the first order; to-ship has
        // paid and shipped; completed has done; all four are under the all tab.
        for (String sn : new String[] { paid, shipped, done }) server.markPaid(sn);
        server.ship(shipped);
        server.ship(done);
        server.deliver(done);

        // Going through the Mine tab also checks which screen that entry opens, before the same
        // intent is used to build the list.
        Intent list = ShopUser.fromMine(R.id.mine_all_order_text);
        assertEquals("http://m.shop.example/order-list.html", list.getDataString());
        MyOrderFragment orders = ordersIn(list);
        // The counts trace the setup: 4 orders in all, 1 done, 2 paid (paid and shipped), 1 never
        // paid.
        TestShop.waitFor(() -> orders.mAllFragment.mList.size() == 4 && orders.mCompelteFragment.mList.size() == 1
                && orders.mSendFragment.mList.size() == 2 && orders.mUnpayFragment.mList.size() == 1);
        assertRow(orders.mUnpayFragment, 0, unpaid, "待支付", "去支付");
        // shipped sits above paid and done heads the all tab, which matches newest-placed-first,
        // since the orders were placed in the order unpaid, paid, shipped, done.
        assertRow(orders.mSendFragment, 0, shipped, "已发货", "查看物流");
        assertRow(orders.mSendFragment, 1, paid, "待发货", "查看物流");
        assertRow(orders.mCompelteFragment, 0, done, "已完成", "查看物流");
        assertEquals(done, orders.mAllFragment.mList.get(0).getOrder_sn());
    }

    @Test
    public void anUnpaidOrderIsCancelledThenDeleted() throws Exception {
        ShopUser user = ShopUser.signUp();
        String sn = user.placeOrder(null);

        OrderDetailActivity detail = openDetail(openOrders().mUnpayFragment, 0);
        assertEquals("立即支付", detail.buttonView.getText().toString());
        // Address and total come back from the server for the single order placeOrder made, one
        // item at 39.00.
        assertEquals("北京市东城区", detail.adressView.getText().toString());
        assertEquals("东华门街道-长安街1号", detail.addressDetailView.getText().toString());
        assertEquals("￥39.00", detail.totalView.getText().toString());
        // Cancelling is on the gray button; confirm also accepts the dialog that the tap brings
        // up.
        confirm(detail.grayBtnView, "取消订单");
        // The status changes only after the server answers, so the test polls instead of checking
        // right after the click.
        TestShop.waitFor(() -> "无效单".equals(detail.statusView.getText().toString()));
        assertEquals(View.GONE, detail.buttonView.getVisibility());

        // Back opens the order list again, where the order now offers to be deleted
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back on the detail starts a FragmentNavActivity for the list, which is rebuilt here
        // rather than reused.
        MyOrderFragment orders = ordersIn(started(detail, FragmentNavActivity.class));
        OrderDetailActivity again = openDetail(orders.mAllFragment, 0);
        // After cancelling, the main button of a fresh detail for the same order reads as delete.
        confirm(again.buttonView, "删除订单");
        TestShop.waitFor(again::isFinishing);
        // Status 0 is passed as the server's order-list filter; the deleted order must no longer
        // appear in that response.
        assertFalse(user.call("c", "order", "a", "orderlist", "status", "0").toString().contains(sn));
        // Finishing the detail starts the list again, and this pops that start so it is asserted
        // and consumed.
        started(again, FragmentNavActivity.class);
    }

    @Test
    public void anOrderOfTwoProductsExpandsToShowBoth() throws Exception {
        ShopUser user = ShopUser.signUp();
        // Product 105 goes into the cart first and placeOrder then adds 104, so the single order
        // holds two products.
        user.call("c", "shoping", "a", "addtocart", "json", "[{\"productid\":\"105\",\"attr\":\"1051\",\"num\":1}]");
        user.placeOrder(null);

        MyOrderFragment orders = openOrders();
        TestShop.waitFor(() -> orders.mAllFragment.mList.size() == 1);
        // Idling the main looper lets the list lay out its children, so getChildAt below has rows
        // to return.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView rows = orders.mAllFragment.listView.getRefreshableView();
        // The first data row comes after any header views of the refreshable list; its nested list
        // holds the order's products.
        ListView products = (ListView) rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.list);
        assertEquals(2, products.getChildCount());
        // Only the first product is shown at first; the second's detail block starts hidden.
        assertEquals(View.GONE, products.getChildAt(1).findViewById(R.id.rl_good_detail).getVisibility());

        // The expand control sits on the first product row, but it changes the second row: its
        // label and visibility.
        products.getChildAt(0).findViewById(R.id.rl_goods_expand).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("收起", ((TextView) products.getChildAt(1).findViewById(R.id.tv_goods_expand)).getText().toString());
        assertEquals(View.VISIBLE, products.getChildAt(1).findViewById(R.id.rl_good_detail).getVisibility());
    }

    @Test
    public void trackingShowsNothingBeforeShippingAndTheParcelAfter() throws Exception {
        ShopUser user = ShopUser.signUp();
        String sn = user.placeOrder(null);
        // Paid but not shipped, so the order is in the to-ship tab and has no tracking yet.
        server.markPaid(sn);

        ExpressActivity express = openExpress(openOrders().mSendFragment);
        // The empty-tracking view appears once the load finishes, with no parcels in the list.
        TestShop.waitFor(() -> express.findViewById(R.id.null_express).getVisibility() == View.VISIBLE);
        assertTrue(express.list.isEmpty());

        server.ship(sn);
        // The list and the tracking screen are opened again after shipping, so the second screen
        // loads the new parcel.
        ExpressActivity shipped = openExpress(openOrders().mSendFragment);
        TestShop.waitFor(() -> shipped.list.size() == 1);
        // The header view of parcel 0 carries the courier name.
        View head = shipped.adapter.getHeaderView(0, null, null);
        assertEquals("顺丰速运", ((TextView) head.findViewById(R.id.express_name)).getText().toString());
        // Each parcel row has its own nested list of tracking lines; right after shipping there is
        // one.
        ListAdapter steps = ((ListView) shipped.adapter.getView(0, null, null).findViewById(R.id.list)).getAdapter();
        assertEquals(1, steps.getCount());
    }

    @Test
    public void trackingExpandsToShowTheOlderLines() throws Exception {
        ShopUser user = ShopUser.signUp();
        String sn = user.placeOrder(null);
        server.markPaid(sn);
        server.ship(sn);
        // Delivery moves the order into the completed tab and gives the parcel a second tracking
        // line.
        server.deliver(sn);

        ExpressActivity express = openExpress(openOrders().mCompelteFragment);
        TestShop.waitFor(() -> express.list.size() == 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The sticky list's first child is a group, and that group's second child holds the nested
        // list of tracking lines.
        ListView lines = (ListView) ((ViewGroup) ((ListView) express.findViewById(R.id.sticky_list)).getChildAt(0)).getChildAt(1).findViewById(R.id.list);
        assertEquals(2, lines.getChildCount());
        // Only the first line shows its details at first; the second line's block is hidden.
        assertEquals(View.GONE, lines.getChildAt(1).findViewById(R.id.rl_logistics).getVisibility());

        // Clicking expand on the first line reveals the older line below it and relabels that
        // line's control.
        lines.getChildAt(0).findViewById(R.id.rl_expand).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("收起详情", ((TextView) lines.getChildAt(1).findViewById(R.id.tv_expand)).getText().toString());
        assertEquals(View.VISIBLE, lines.getChildAt(1).findViewById(R.id.rl_logistics).getVisibility());
        assertEquals("您的订单已出库，快递员已揽件", ((TextView) lines.getChildAt(1).findViewById(R.id.content)).getText().toString());

        // Clicking the control on the second line folds the older line away again and hides the
        // control itself.
        lines.getChildAt(1).findViewById(R.id.rl_expand).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, lines.getChildAt(1).findViewById(R.id.rl_logistics).getVisibility());
        assertEquals(View.GONE, lines.getChildAt(1).findViewById(R.id.rl_expand).getVisibility());
    }

    @Test
    public void aReturnIsRequestedThenTracked() throws Exception {
        ShopUser user = ShopUser.signUp();
        String sn = user.placeOrder(null);
        server.markPaid(sn);
        // Shipped but not delivered, so the order stays in the to-ship tab, where the gray button
        // offers a return.
        server.ship(sn);

        OrderDetailActivity detail = openDetail(openOrders().mSendFragment, 0);
        assertEquals("申请退货", detail.grayBtnView.getText().toString());
        detail.grayBtnView.performClick();
        ReturnGoodActivity request = build(started(detail, ReturnGoodActivity.class));
        ((EditText) request.findViewById(R.id.reason)).setText("尺寸不合适");
        request.findViewById(R.id.btn_submit).performClick();
        // The return screen finishes once the server accepts the request. The detail that was
        // already open updates its gray button without being reopened.
        TestShop.waitFor(request::isFinishing);
        assertEquals("联系客服", detail.grayBtnView.getText().toString());

        // A freshly opened detail shows the return-tracking label instead, which leads to the
        // result screen below.
        OrderDetailActivity again = openDetail(openOrders().mSendFragment, 0);
        assertEquals("追踪退货", again.grayBtnView.getText().toString());
        again.grayBtnView.performClick();
        ReturnResultActivity result = build(started(again, ReturnResultActivity.class));
        // The result text is empty until the server's answer arrives, so the test waits for any
        // text before checking the reason and status.
        TestShop.waitFor(() -> result.resultView.getText().length() > 0);
        assertEquals("尺寸不合适", result.reasonView.getText().toString());
        assertEquals("退货申请审核中", result.resultView.getText().toString());
    }

    private static MyOrderFragment openOrders() {
        // Nav is given the application context, so the start is recorded on the application's
        // shadow rather than on an activity.
        Nav.from(RuntimeEnvironment.getApplication()).open("http://m.shop.example/order-list.html");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FragmentNavActivity.class.getName(), intent.getComponent().getClassName());
        return ordersIn(intent);
    }

    private static MyOrderFragment ordersIn(Intent intent) {
        // build runs create, start and resume. Idling afterwards lets the fragment transaction
        // commit before the fragment list is read.
        FragmentNavActivity nav = build(intent);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The cast only holds if the order list is the host's first fragment.
        return (MyOrderFragment) nav.getSupportFragmentManager().getFragments().get(0);
    }

    /** Taps the product of the tab's row, which opens the order's detail. */
    private static OrderDetailActivity openDetail(OrderListFragment tab, int row) throws Exception {
        // Waits until the tab has loaded at least row + 1 orders; binding a missing row would
        // fail.
        TestShop.waitFor(() -> tab.mList.size() > row);
        // Binds a fresh row with no recycled view, then clicks the first product in that row's
        // nested list, which is what opens the detail.
        ListView products = (ListView) tab.adapter.getView(row, null, null).findViewById(R.id.list);
        products.getAdapter().getView(0, null, products).performClick();
        // The start is recorded on the tab's hosting activity, so that is where it is popped from.
        OrderDetailActivity detail = build(started(tab.getActivity(), OrderDetailActivity.class));
        // The detail loads its order from the server after it is created; mOrder stays null until
        // then.
        TestShop.waitFor(() -> detail.mOrder != null);
        return detail;
    }

    /** The 查看物流 button of the tab's only order. */
    private static ExpressActivity openExpress(OrderListFragment tab) throws Exception {
        // Expects exactly one order in the tab, which is why no row index is taken.
        TestShop.waitFor(() -> tab.mList.size() == 1);
        tab.adapter.getView(0, null, null).findViewById(R.id.btn).performClick();
        return build(started(tab.getActivity(), ExpressActivity.class));
    }

    private static void confirm(TextView button, String label) {
        assertEquals(label, button.getText().toString());
        button.performClick();
        // The tap on the label shows a dialog, and its method_one button is what carries out the
        // cancel or delete in these tests.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.method_one).performClick();
    }

    private static void assertRow(OrderListFragment tab, int row, String sn, String status, String button) {
        View view = tab.adapter.getView(row, null, null);
        assertEquals(sn, ((TextView) view.findViewById(R.id.order_num)).getText().toString());
        assertEquals(status, ((TextView) view.findViewById(R.id.pay_status)).getText().toString());
        assertEquals(button, ((TextView) view.findViewById(R.id.btn)).getText().toString());
    }

    private static Intent started(Activity from, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so each start can be checked only
        // once; a click that started nothing fails here on the null intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T build(Intent intent) {
        try {
            // The class comes from the intent's component name. The cast to T is unchecked, so a
            // mismatch shows up as a ClassCastException where the caller assigns the result.
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class becomes an assertion failure, so the test fails instead of erroring
            // with a checked exception.
            throw new AssertionError(e);
        }
    }
}
