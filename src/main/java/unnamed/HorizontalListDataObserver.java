/*
 * Lets a HorizontalListView react to adapter data events by marking or resetting its data and
 * requesting a redraw and relayout.
 */
package unnamed;

import android.database.DataSetObserver;

import com.quabelor.weight.HorizontalListView;

public final class HorizontalListDataObserver extends DataSetObserver {
	
	final HorizontalListView listView;

	public HorizontalListDataObserver(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onChanged() {
		// The flag is set while holding the list view's monitor. The redraw requests are made
		// after it is released.
		synchronized (this.listView) {
			this.listView.mDataChanged = true;
		}
		
		this.listView.invalidate();
		this.listView.requestLayout();
	}

	@Override                                                                                    
	public final void onInvalidated() {
		this.listView.reset();
		this.listView.invalidate();
		this.listView.requestLayout();
	}
}
