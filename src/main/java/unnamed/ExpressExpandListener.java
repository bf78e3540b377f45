/*
 * Toggles the express list between expanded and collapsed and redraws the adapter.
 */
package unnamed;

import android.view.View;

import com.quabelor.quxiu.adapter.ExpressAdapter;

/**
 * 增加了一个点击事件供物流展开使用
 */
public final class ExpressExpandListener implements android.view.View.OnClickListener {
    final ExpressAdapter adapter;

    public ExpressExpandListener(ExpressAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // isExpand is static, so the toggle affects every ExpressAdapter instance, not only this
        // one.
        ExpressAdapter.isExpand = !ExpressAdapter.isExpand;
        adapter.notifyDataSetChanged();
    }
}
