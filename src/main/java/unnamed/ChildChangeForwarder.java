/*
 * Registered as one hierarchy listener, it relays each child add and remove event to every
 * listener in the scroll view's mOnHierarchyChangeListeners.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.quabelor.uikit.feature.view.TScrollView;

public final class ChildChangeForwarder implements ViewGroup.OnHierarchyChangeListener {

	final TScrollView scrollView;
	
	public ChildChangeForwarder(TScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public final void onChildViewAdded(View parent, View child) {
		// Listeners are called in list order with the same parent and child.
		for (ViewGroup.OnHierarchyChangeListener listener : scrollView.mOnHierarchyChangeListeners) {
			listener.onChildViewAdded(parent, child);
		}
	}

	@Override
	public final void onChildViewRemoved(View parent, View child) {
		for (ViewGroup.OnHierarchyChangeListener listener : scrollView.mOnHierarchyChangeListeners) {
			listener.onChildViewRemoved(parent, child);
		}
	}
}
