/*
 * Flips this adapter's own isExpand flag on each click and calls notifyDataSetChanged, so the rows
 * are rebuilt with the new expand state.
 */
package unnamed;

import android.view.View;

import com.quabelor.quxiu.adapter.OrderProductAdpater;

/**
 * 增加了一个点击事件供展开使用
 */
public final class OrderProductExpandListener implements android.view.View.OnClickListener {
    final OrderProductAdpater adapter;

    public OrderProductExpandListener(OrderProductAdpater adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.isExpand = !this.adapter.isExpand;
        adapter.notifyDataSetChanged();
    }
}
