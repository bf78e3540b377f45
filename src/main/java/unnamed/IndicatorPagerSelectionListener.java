package unnamed;

import com.quabelor.quxiu.custom.view.indicator.Indicator;
import com.quabelor.quxiu.custom.view.indicator.IndicatorViewPager;

/**
 * Links the indicator to its ViewPager: selecting a tab moves viewPager to the same position with
 * a smooth scroll, so tab and page positions must match.
 */
public final class IndicatorPagerSelectionListener
	implements Indicator.OnItemSelectedListener
{
	final IndicatorViewPager indicatorPager;
	
	public IndicatorPagerSelectionListener(IndicatorViewPager indicatorviewpager)
	{
		indicatorPager = indicatorviewpager;
	}
	
	@Override
	public final void onItemSelected(int i)
	{
		indicatorPager.viewPager.setCurrentItem(i, true);
	}
}
