/*
 * On click, navigates from the adapter's activity to the target URL of the DiscoverItem bound at
 * construction, so each item needs its own listener instance.
 */
package unnamed;

import android.view.View;

import com.quabelor.quxiu.adapter.DiscoverAdapter;
import com.quabelor.quxiu.model.DiscoverItem;
import com.quabelor.quxiu.nav.Nav;

public final class DiscoverClickListener implements View.OnClickListener {
    final DiscoverAdapter adapter;
    final DiscoverItem item;

    public DiscoverClickListener(DiscoverAdapter adapter, DiscoverItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // 进行跳转
        Nav.from(adapter.activity).toUri(item.getTargetUrl());
    }
}
