/*
 * Rebuilds the indicator's tabs whenever the adapter data changes. Old tab containers, up to the
 * smaller of the child count and the new item count, are kept. Then each adapter position gets a
 * new LinearLayout holding the adapter's view. The selection is applied again and the tabs are
 * measured.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quabelor.quxiu.custom.view.indicator.FixedIndicatorView;
import com.quabelor.quxiu.custom.view.indicator.Indicator;

public final class FixedIndicatorDataObserver
	implements Indicator.DataSetObserver
{
	final FixedIndicatorView indicatorView;
	
	public FixedIndicatorDataObserver(FixedIndicatorView fixedindicatorview)
	{
		indicatorView = fixedindicatorview;
	}
	
	@Override
	public final void onChanged()
	{
		LinearLayout linearlayout;
		View view;
		android.widget.LinearLayout.LayoutParams layoutparams;
		int i = indicatorView.getChildCount();
		int j = indicatorView.mAdapter.getCount();
		indicatorView.views.clear();
		// Keeps the old containers so their content views can be handed back to the adapter for
		// reuse.
		for(int k = 0; k < i && k < j; k++)
			indicatorView.views.add((ViewGroup)indicatorView.getChildAt(k));

		indicatorView.removeAllViews();
		int l = indicatorView.views.size();
		int i1 = 0;
		while(i1 < j) 
		{
			linearlayout = new LinearLayout(indicatorView.getContext());
			if(i1 < l)
			{
				// The old content view is taken out of its old container before the adapter gets
				// it, because a View with a parent cannot be added to the new layout.
				View view1 = ((ViewGroup)indicatorView.views.get(i1)).getChildAt(0);
				((ViewGroup)indicatorView.views.get(i1)).removeView(view1);
				Indicator.IndicatorAdapter indicatoradapter = indicatorView.mAdapter;
				int l1 = i1;
				LinearLayout linearlayout1 = linearlayout;
				android.view.View view2 = view1;
				view = indicatoradapter.getView(l1, view2, linearlayout1);
			} else
			{
				view = indicatorView.mAdapter.getView(i1, null, linearlayout);
			}
			linearlayout.addView(view);
			linearlayout.setOnClickListener(indicatorView.onClickListener);
			// The tag holds the tab's position, which FixedIndicatorTabClickListener reads back on
			// a tap.
			linearlayout.setTag(Integer.valueOf(i1));
			// Width WRAP_CONTENT, height MATCH_PARENT.
			layoutparams = new android.widget.LinearLayout.LayoutParams(-2, -1);
			indicatorView.addView(linearlayout, layoutparams);
			i1++;
		}
		// The previous selection index is cleared before mSelectedTabIndex is selected again
		// without animation.
		indicatorView.mPreSelectedTabIndex = -1;
		indicatorView.setCurrentItem(indicatorView.mSelectedTabIndex, false);
		indicatorView.measureTabs();
	}
}
