package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.quabelor.quxiu.custom.kankan.wheel.widget.WheelScroller;

/**
 * Gesture listener for a wheel: a fling starts the WheelScroller's underlying scroller, and plain
 * scroll gestures are consumed without any action.
 */
public final class WheelScrollerGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final WheelScroller scroller;
	
	public WheelScrollerGestureListener(WheelScroller wheelscroller)
	{
		scroller = wheelscroller;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy)
	{
		scroller.lastScrollY = 0;
		// The fling starts at y 0 with the negated vertical velocity, and its y limits span almost
		// the whole int range.
		scroller.scroller.fling(0, scroller.lastScrollY, 0, (int)(-vy), 0, 0, 0x80000001, 0x7fffffff);
		scroller.setNextMessage(0);
		return true;
	}

	@Override
	public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
	{
		return true;
	}
}
