/*
 * Keeps views for reuse. pollScrapView removes and returns the scrap view stored under the given
 * position key, or else the one at the highest index.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

/**
 * View 复用逻辑
 *
 */ 
public final class ViewRecycler {
    public SparseArray<View> transientViews;
    public SparseArray<View>[] scrapViewsByType;
    public int viewTypeCount;
	public View[] activeViews = new View[0];
	public int[] activeViewTypes = new int[0];
	
	
	/** 
	 * 取出 key 与 position 相同的 View，没有则取最后一个
	 * @param scrapViews
	 * @param position
	 * @return 
	 */ 
	public static View pollScrapView(final SparseArray<View> scrapViews, 
	        int position) {
		
		final int top = scrapViews.size();
		// An empty array yields null.
		if (top <= 0) {
			return null;
		}
		
		// 判断position
		for (int i=0; i<top; i++) {
		    int key = scrapViews.keyAt(i);
			View view = scrapViews.get(key);
			if (key == position) {
			    scrapViews.remove(key);
				return view;
			}
		}
		
		// SparseArray keeps its keys sorted, so the fallback is the view with the largest key. For
		// example, keys 2, 5 and 9 with position 4 return the view stored under 9.
		final int index = top - 1;
	    View v = scrapViews.valueAt(index);
	    
	    scrapViews.remove(scrapViews.keyAt(index));
	    
	    return v;
	}
}
