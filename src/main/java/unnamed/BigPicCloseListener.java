/*
 * On click, calls dismiss on the adapter's close field if it is set, and otherwise does nothing.
 */
package unnamed;

import android.view.View;

import com.quabelor.quxiu.adapter.BigPicAdapter;

public final class BigPicCloseListener implements android.view.View.OnClickListener {
    final BigPicAdapter adapter;

    public BigPicCloseListener(BigPicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.close != null) {
            adapter.close.dismiss();
        }
    }
}
