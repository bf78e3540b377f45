/*
 * Covers app start and the bottom navigation. startAndWait launches StartActivity, runs the main
 * looper two seconds forward and returns the activity started once it finished. A first start goes
 * to WelcomeActivity, whose second page opens BottomNavActivity on the home address. After
 * UserSession.setSeemed, start goes straight to BottomNavActivity. The remaining tests check that
 * each bottom button shows its fragment by tag and that a cart broadcast sets the badge from
 * BaseApplication.productList.
 */
package com.quabelor.quxiu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.TestShop;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.fragment.DiscoverFragment;
import com.quabelor.quxiu.fragment.MainPageListFragment;
import com.quabelor.quxiu.fragment.MineFragment;
import com.quabelor.quxiu.fragment.ShoppingCartFragment;
import com.quabelor.quxiu.model.CartProduct;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServer() {
        TestShop.server();
    }

    @Before
    public void freshStatics() throws Exception {
        TestShop.resetStatics();
    }

    private static Intent startAndWait() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Runs whatever the start screen posted with a delay of up to two seconds, after which it
        // must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(start.isFinishing());
        // The application's shadow records every started activity, including the one StartActivity
        // starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsTheIntroWhoseSecondPageOpensHome() {
        Intent next = startAndWait();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        assertEquals(2, welcome.viewPager.getAdapter().getCount());
        // Clicking the second of the two intro pages leaves the intro for the home screen.
        welcome.myViews.get(1).performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BottomNavActivity.class.getName(), next.getComponent().getClassName());
        // Home opens with the index page's address as the intent's data.
        assertEquals("http://m.shop.example/index.html", next.getDataString());
    }

    @Test
    public void laterStartLandsOnHomeAndEachTabOpensOnItsButton() {
        // With UserSession.setSeemed called first, start skips WelcomeActivity, as the next
        // assertion checks.
        UserSession.setSeemed(RuntimeEnvironment.getApplication());
        Intent next = startAndWait();
        assertEquals(BottomNavActivity.class.getName(), next.getComponent().getClassName());

        BottomNavActivity nav = Robolectric.buildActivity(BottomNavActivity.class, next).setup().get();
        // Idles the main looper so the first fragment transaction is committed before looking the
        // fragment up.
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(nav, MainPageListFragment.TAG);

        int[] buttons = { R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn1 };
        // Buttons and tags pair by index. btn1 comes last, so the loop also checks returning home
        // from another tab.
        String[] tags = { DiscoverFragment.TAG, ShoppingCartFragment.TAG, MineFragment.TAG, MainPageListFragment.TAG };
        for (int i = 0; i < buttons.length; i++) {
            nav.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertShown(nav, tags[i]);
        }
    }

    @Test
    public void aCartBroadcastRefreshesTheBadge() {
        BottomNavActivity nav = Robolectric.buildActivity(BottomNavActivity.class).setup().get();
        CartProduct product = new CartProduct();
        product.setNum(2);
        // The badge uses quantities: one product with num 2 must show 2, not the one entry.
        BaseApplication.productList.add(product);
        try {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.quabelor.service.receiver"));
            // The broadcast is delivered on the main looper, so it is idled before the badge is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, nav.badgeView.getVisibility());
            assertEquals("2", nav.badgeView.getText().toString());
        } finally {
            // productList is static, so it is emptied even when an assertion fails, which keeps
            // the product out of later tests.
            BaseApplication.productList.clear();
        }
    }

    private static void assertShown(BottomNavActivity nav, String tag) {
        Fragment fragment = nav.getSupportFragmentManager().findFragmentByTag(tag);
        // The tag is the failure message, so a failure names the tab. A fragment that exists but
        // is hidden fails too.
        assertTrue(tag, fragment != null && fragment.isVisible());
    }
}
