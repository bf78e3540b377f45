/*
 * Opens the URL stored in the tag of a clicked daily-hot product image through Nav; clicks on any
 * other view id are ignored.
 */
package unnamed;

import android.view.View;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.adapter.DailyHotAdapter;
import com.quabelor.quxiu.nav.Nav;

public final class DailyHotClickListener implements View.OnClickListener {
    final DailyHotAdapter adapter;

    public DailyHotClickListener(DailyHotAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.daily_hot_pro_img:
                // The view's tag must be a String URL, or the cast throws.
                String url = (String) v.getTag();
                Nav.from(adapter.ctx).toUri(url);
                break;
            default:
                break;
        }
    }
}
