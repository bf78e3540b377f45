/*
 * Any click on the welcome screen navigates to the shop index page through Nav and finishes
 * WelcomeActivity, so it is removed from the back stack.
 */
package unnamed;

import android.view.View;

import com.quabelor.quxiu.activity.WelcomeActivity;
import com.quabelor.quxiu.nav.Nav;

/**
 * 欢迎界面的点击事件
 */
public final class WelcomeClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    public WelcomeClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Nav.from(activity).toUri("http://m.shop.example/index.html");
        activity.finish();
    }
}
