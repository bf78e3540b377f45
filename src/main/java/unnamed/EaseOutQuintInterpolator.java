/*
 * Ease-out quintic curve (f-1)^5 + 1: 0 maps to 0 and 1 to 1, and 0.5 gives 1 - 0.03125 = 0.96875,
 * so most movement happens early.
 */
package unnamed;

import android.view.animation.Interpolator;

import com.quabelor.quxiu.custom.view.indicator.FixedIndicatorView;

public final class EaseOutQuintInterpolator implements Interpolator
{
	final FixedIndicatorView.TabScroller scroller;
	
	public EaseOutQuintInterpolator(FixedIndicatorView.TabScroller tabscroller)
	{
		scroller = tabscroller;
	}
	
	@Override
	public final float getInterpolation(float f)
	{
		float f1 = f - 1F;
		return f1 * (f1 * f1 * f1 * f1) + 1.0F;
	}
}
