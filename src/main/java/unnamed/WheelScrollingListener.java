package unnamed;

import com.quabelor.quxiu.custom.kankan.wheel.widget.WheelScroller;
import com.quabelor.quxiu.custom.kankan.wheel.widget.WheelView;

/**
 * Connects the wheel's scroller to the WheelView by moving the view's scrollingOffset and the
 * start and end notifications.
 */
public final class WheelScrollingListener
	implements WheelScroller.ScrollingListener
{
	final WheelView wheelView;
	
	public WheelScrollingListener(WheelView wheelview)
	{
		wheelView = wheelview;
	}
	
	@Override
	public final void onJustify()
	{
		// Offsets of -1, 0 or 1 are left alone; any larger offset is passed to the scroller to
		// scroll away.
		if(Math.abs(wheelView.scrollingOffset) > 1)
				wheelView.scroller.scroll(wheelView.scrollingOffset, 0);
	}

	@Override
	public final void onScroll(int i)
	{
		wheelView.doScroll(i);
		int j = wheelView.getHeight();
		// Limits the offset to plus or minus the view height and stops scrolling there: with
		// height 300, an offset of 350 becomes 300.
		if(wheelView.scrollingOffset > j)
		{
			wheelView.scrollingOffset = j;
			wheelView.scroller.stopScrolling();
		} else
		if(wheelView.scrollingOffset < -j)
		{
			wheelView.scrollingOffset = -j;
			wheelView.scroller.stopScrolling();
		}
	}

	@Override
	public final void onScrollFinished()
	{
		// The end notice goes out only when onScrollStarted set the flag, so each start gets one
		// matching end.
		if(wheelView.isScrollingPerformed)
		{
			wheelView.notifyScrollingListenersAboutEnd();
			wheelView.isScrollingPerformed = false;
		}
		wheelView.scrollingOffset = 0;
		wheelView.invalidate();
	}

	@Override
	public final void onScrollStarted()
	{
		wheelView.isScrollingPerformed = true;
		wheelView.notifyScrollingListenersAboutStart();
	}
}
