/*
 * Passes a long press on an address row, with its stored position, to the adapter's listener when
 * one is set.
 */
package unnamed;

import android.view.View;

import com.quabelor.quxiu.adapter.AddressAdapter;

public final class AddressLongClickListener implements View.OnLongClickListener {
    final AddressAdapter adapter;
    final int position;

    public AddressLongClickListener(AddressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onLongItemClick(position);
        }
        // Returning false leaves the long press unconsumed by this handler.
        return false;
    }
}
