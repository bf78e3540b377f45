/*
 * Forwards a click on one address row to the adapter's mlistener with the position fixed at
 * construction; while mlistener is null the click does nothing.
 */
package unnamed;

import android.view.View;

import com.quabelor.quxiu.adapter.AddressAdapter;

public final class AddressClickListener implements android.view.View.OnClickListener {
    final AddressAdapter adapter;
    final int position;

    public AddressClickListener(AddressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.mlistener != null) {
            adapter.mlistener.onItemClick(position);
        }
    }
}
