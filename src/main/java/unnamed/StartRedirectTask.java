/*
 * Chooses where the start screen goes. If UserSession.isSeemed reports true for the context, it
 * navigates to the index page through Nav; otherwise it opens WelcomeActivity. Either way the
 * start activity finishes afterwards.
 */
package unnamed;

import android.content.Intent;

import com.quabelor.quxiu.activity.StartActivity;
import com.quabelor.quxiu.activity.WelcomeActivity;
import com.quabelor.quxiu.nav.Nav;

/**
 * 启动页的任务
 */
public final class StartRedirectTask implements Runnable {
    final StartActivity activity;

    public StartRedirectTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        boolean state = UserSession.isSeemed(activity.context);

        if (state) {
            Nav.from(activity).toUri("http://m.shop.example/index.html");
            // finish启动页
            activity.finish();
        } else {
            Intent intent = new Intent(activity.context, WelcomeActivity.class);
            activity.startActivity(intent);
            // finish启动页
            activity.finish();
        }
    }
}
