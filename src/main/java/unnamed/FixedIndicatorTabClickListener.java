package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.quabelor.quxiu.custom.view.indicator.FixedIndicatorView;
import com.quabelor.quxiu.custom.view.indicator.Indicator;

/**
 * Turns a tap on a tab container into a selection. The tab's position comes from the Integer tag
 * set by FixedIndicatorDataObserver, so the tapped view must be one of those containers. The
 * indicator first selects that item, then the item-selected listener, if any, gets the same
 * position.
 */
public final class FixedIndicatorTabClickListener
	implements android.view.View.OnClickListener
{
	final FixedIndicatorView indicatorView;
	
	public FixedIndicatorTabClickListener(FixedIndicatorView fixedindicatorview)
	{
		indicatorView = fixedindicatorview;
	}

	@Override
	public final void onClick(View view)
	{
		int i = ((Integer)view.getTag()).intValue();
		ViewGroup viewgroup = (ViewGroup)view;
		indicatorView.setCurrentItem(i);
		if(indicatorView.onItemSelectedListener != null)
		{
			Indicator.OnItemSelectedListener onitemselectedlistener = indicatorView.onItemSelectedListener;
			viewgroup.getChildAt(0);
			int j = indicatorView.mPreSelectedTabIndex;
			onitemselectedlistener.onItemSelected(i);
		}
	}
}
