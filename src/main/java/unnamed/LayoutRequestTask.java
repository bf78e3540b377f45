/*
 * A Runnable that requests a new layout pass from the HorizontalListView it holds.
 */
package unnamed;

import com.quabelor.weight.HorizontalListView;

public final class LayoutRequestTask implements Runnable {
		
	final HorizontalListView listView;

	public LayoutRequestTask(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {
		this.listView.requestLayout();
	}

}
