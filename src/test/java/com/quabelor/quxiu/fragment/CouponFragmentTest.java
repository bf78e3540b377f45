/*
 * Tests the coupon screen reached from the Mine tab. openCoupons follows the Mine shortcut into
 * FragmentNavActivity and takes its CouponFragment, whose coupon_list is filled from the shop
 * server. Coupons are activated in two ways: through ShopUser API calls before the screen opens,
 * or by typing a code and tapping coupon_use. Rows are built through the adapter's getView and
 * read with text, and loads finish asynchronously, so the tests wait with TestShop.waitFor.
 */
package com.quabelor.quxiu.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.TestShop;
import com.quabelor.quxiu.activity.FragmentNavActivity;
import com.quabelor.quxiu.model.Coupon;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CouponFragmentTest {

    @BeforeClass
    public static void startServer() {
        TestShop.server();
    }

    @Before
    public void freshStatics() throws Exception {
        TestShop.resetStatics();
    }

    @Test
    public void myCouponsAreGroupedUnusedUsedExpired() throws Exception {
        ShopUser user = ShopUser.signUp();
        // Only the detail code returned for NEW5 is kept. It is spent on an order, while QX10
        // stays unused and QX20 is expired, so each group gets exactly one coupon.
        String used = null;
        for (String code : new String[] { "QX10", "NEW5", "QX20" }) {
            String got = user.call("c", "Coupons", "a", "useCoupons", "coupon_code", code).getAsJsonArray("coupon")
                    .get(0).getAsJsonObject().get("coupondetail_code").getAsString();
            used = code.equals("NEW5") ? got : used;
        }
        user.placeOrder(used);
        TestShop.server().expireCoupon(user.phone, "QX20");

        CouponFragment coupons = openCoupons();
        ListView list = (ListView) coupons.getView().findViewById(R.id.coupon_list);
        // Four rows means the header row at position 0 plus one row per coupon.
        TestShop.waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("我的优惠券", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.coupon_type)).getText().toString());
        // Expected order is unused, used, expired, each row showing its group name and its spend
        // condition.
        String[] shown = { "未使用 满99可使用", "已使用 满0可使用", "已过期 满199可使用" };
        for (int i = 0; i < shown.length; i++) {
            // Positions start at i + 1 to skip the header row.
            View row = list.getAdapter().getView(i + 1, null, list);
            assertEquals(shown[i], text(row, R.id.coupon_type) + " " + text(row, R.id.condition));
            assertEquals(View.VISIBLE, row.findViewById(R.id.coupon_type).getVisibility());
        }
    }

    @Test
    public void anActivatedCodeShowsUnderUnused() throws Exception {
        ShopUser.signUp();
        CouponFragment coupons = openCoupons();
        ListView list = (ListView) coupons.getView().findViewById(R.id.coupon_list);
        // A new user has no coupons, so the empty view shows before any code is activated.
        TestShop.waitFor(() -> coupons.getView().findViewById(R.id.empty).getVisibility() == View.VISIBLE);

        coupons.codeView.setText("QX10");
        coupons.getView().findViewById(R.id.coupon_use).performClick();
        // Two rows are the header and the single activated coupon, whose value row reads 10 for
        // QX10.
        TestShop.waitFor(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("未使用", text(row, R.id.coupon_type));
        assertEquals("10", text(row, R.id.value));
        // A successful activation clears the code field.
        assertEquals("", coupons.codeView.getText().toString());

        // a later load that finds none: the list hears of it, so no tap or scroll reads a row that is gone
        coupons.updateList(new ArrayList<Coupon>());
        assertEquals(1, list.getCount());
    }

    @Test
    public void aMissingOrBadCodeIsRefusedWithItsReason() throws Exception {
        ShopUser.signUp();
        CouponFragment coupons = openCoupons();
        View use = coupons.getView().findViewById(R.id.coupon_use);
        use.performClick();
        // The toast is checked at once, with no wait, for an empty code.
        assertEquals("请先填写优惠券号!", ShadowToast.getTextOfLatestToast());

        coupons.codeView.setText("NOPE");
        use.performClick();
        // An unknown code is refused with the server's reason, and the field is cleared in this
        // case as well.
        TestShop.waitFor(() -> "优惠券码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", coupons.codeView.getText().toString());
    }

    private static CouponFragment openCoupons() {
        Intent intent = ShopUser.fromMine(R.id.mine_coupon_text);
        assertEquals(FragmentNavActivity.class.getName(), intent.getComponent().getClassName());
        FragmentNavActivity nav = Robolectric.buildActivity(FragmentNavActivity.class, intent).setup().get();
        // Runs pending main-looper work so the fragment is attached before it is taken from the
        // manager.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the coupon fragment as the activity's first fragment.
        return (CouponFragment) nav.getSupportFragmentManager().getFragments().get(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
