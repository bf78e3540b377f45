/*
 * Adapts an IndicatorViewPager.IndicatorPagerAdapter to the indicator's adapter type, so the
 * indicator's count matches the pager adapter. Each tab view comes from the pager adapter's
 * getTabView, with the position, reusable view and parent passed through unchanged.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.quabelor.quxiu.custom.view.indicator.Indicator;
import com.quabelor.quxiu.custom.view.indicator.IndicatorViewPager;

public final class IndicatorPagerAdapterBridge extends Indicator.IndicatorAdapter
{
	final IndicatorViewPager.IndicatorPagerAdapter adapter;
	
	public IndicatorPagerAdapterBridge(IndicatorViewPager.IndicatorPagerAdapter indicatorpageradapter)
	{
		adapter = indicatorpageradapter;
	}

	@Override
	public final int getCount()
	{
		return adapter.getCount();
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		return adapter.getTabView(i, view, viewgroup);
	}
}
