/*
 * Checks how Nav turns a URL into a started screen. Each test calls Nav, bound to the test
 * Application, then reads the activities Robolectric recorded as started, one at a time. Pages on
 * the shop's mobile host go to the bottom-nav, product, list or order screens, with ACTION_VIEW
 * and the URL as data. Any other web page goes to BrowserActivity, with the URL in its "url"
 * extra.
 */
package com.quabelor.quxiu.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.quabelor.quxiu.activity.BottomNavActivity;
import com.quabelor.quxiu.activity.BrowserActivity;
import com.quabelor.quxiu.activity.FragmentNavActivity;
import com.quabelor.quxiu.activity.OrderDetailActivity;
import com.quabelor.quxiu.activity.ProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavTest {

    private static final String HOST = "http://m.shop.example/";

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertOpens(String url, Class<?> screen) {
        // The URL is the assertion message, so a failure names the entry that broke. open must
        // return true when it routes.
        assertTrue(url, Nav.from(app).open(url));
        Intent intent = next();
        assertEquals(url, screen.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void appUrlsOpenTheirScreensWithTheUrlAsData() {
        assertOpens(HOST + "index.html", BottomNavActivity.class);
        assertOpens(HOST + "my.html", BottomNavActivity.class);
        assertOpens(HOST + "discover.html", BottomNavActivity.class);
        assertOpens(HOST + "detail.html?productId=12&brandId=3", ProductDetailActivity.class);
        assertOpens(HOST + "brandcate.html?brandId=3&title=T", FragmentNavActivity.class);
        assertOpens(HOST + "list.html?categoryId=1&title=T", FragmentNavActivity.class);
        assertOpens(HOST + "order-list.html?from_repay=1", FragmentNavActivity.class);
        assertOpens(HOST + "coupon.html", FragmentNavActivity.class);
        assertOpens(HOST + "order_detail.html?sn=1&date=d&type=6&order_list=0&position=0", OrderDetailActivity.class);
    }

    @Test
    public void everyCallFormRoutes() {
        // Nav.with and the four method names are each expected to start exactly one activity. The
        // loop then takes the four starts in order.
        Nav.with(app).open(HOST + "my.html");
        Nav.from(app).openUrl(HOST + "my.html");
        Nav.from(app).navigateTo(HOST + "my.html");
        Nav.from(app).toUri(HOST + "my.html");
        for (int i = 0; i < 4; i++) {
            assertEquals(BottomNavActivity.class.getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void otherWebPagesOpenInTheBrowserUnlessClickedInOne() {
        assertTrue(Nav.from(app).open("http://act.example/m/sale.html"));
        Intent intent = next();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://act.example/m/sale.html", intent.getStringExtra("url"));

        assertFalse(Nav.from(app).open(Uri.parse(HOST + "service.html"), true));
        assertEquals(null, next());
        assertTrue(Nav.from(app).open(Uri.parse(HOST + "detail.html?productId=1"), true));
    }
}
