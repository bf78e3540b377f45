/*
 * Handles the order result for a second payment made in a web page. After hiding the loading
 * state, it opens PayBrowserActivity with the order number, the html_url from the result and an
 * isTwice flag, then finishes TwicePayActivity. A null result only hides the loading state.
 */
package unnamed;

import android.content.Intent;

import com.quabelor.quxiu.activity.PayBrowserActivity;
import com.quabelor.quxiu.activity.TwicePayActivity;
import com.quabelor.quxiu.service.OrderService;

import org.json.JSONObject;

public final class HtmlPayOrderListener implements OrderService.OrderListener {
    final TwicePayActivity activity;

    public HtmlPayOrderListener(TwicePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        activity.showLoading(false);
    }

    @Override
    public final void onOrderResult(Object holder) {
        activity.hideLoading();
        if (holder != null) {
            JSONObject json = (JSONObject) holder;
            String url = json.optString("html_url");
            Intent intent = new Intent(activity.context, PayBrowserActivity.class);
            intent.putExtra("order_sn", activity.order_sn);
            intent.putExtra("html_url", url);

            intent.putExtra("isTwice", true);

            activity.startActivity(intent);
            activity.finish();
        }
    }
}
