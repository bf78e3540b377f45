package unnamed;

import android.content.Context;
import android.view.View;

import com.quabelor.quxiu.custom.view.indicator.slidebar.ScrollBar;

/**
 * A scroll bar that is a plain View filled with one colour, at BOTTOM gravity unless the private
 * constructor is used.
 */
public final class ColorScrollBar
	implements ScrollBar
{

	protected int color;
	protected int height;
	protected ScrollBar.Gravity gravity;
	protected View scrollView;
	protected int width;

	public ColorScrollBar(Context context, int i)
	{
		this(context, i, ScrollBar.Gravity.BOTTOM);
	}

	private ColorScrollBar(Context context, int i, ScrollBar.Gravity gravity1)
	{
		scrollView = new View(context);
		color = i;
		scrollView.setBackgroundColor(i);
		// A nonzero height overrides the length passed to getBarLength; it starts at 10, and
		// setThinHeight lowers it to 4.
		height = 10;
		gravity = gravity1;
	}

	@Override
	public final int getBarLength(int i)
	{
		int j;
		if(height != 0)
			j = height;
		else
			j = i;
		return j;
	}

	@Override
	public final int getBarOffset(int i)
	{
		int j;
		// width starts at 0, so getBarOffset returns its argument until setWidth gives it a
		// nonzero value.
		if(width != 0)
			j = width;
		else
			j = i;
		return j;
	}

	@Override
	public final android.view.View getBarView()
	{
		return scrollView;
	}

	@Override
	public final ScrollBar.Gravity getGravity()
	{
		return gravity;
	}

	public final void setThinHeight()
	{
		height = 4;
	}

	public final void setWidth(int i)
	{
		width = i;
	}
}
