package unnamed;

import com.quabelor.quxiu.custom.view.indicator.Indicator;
import com.quabelor.quxiu.custom.view.indicator.ScrollIndicatorView;

/**
 * Moves a scroll indicator back to its first item, without animation, whenever its adapter data
 * changes.
 */
public final class ScrollIndicatorDataObserver
	implements Indicator.DataSetObserver
{
	final ScrollIndicatorView view;
	
	public ScrollIndicatorDataObserver(ScrollIndicatorView scrollindicatorview)
	{
		view = scrollindicatorview;
	}
	
	@Override
	public final void onChanged()
	{
		view.setCurrentItem(0, false);
	}
}
