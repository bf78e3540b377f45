/*
 * GridView that always measures its height as AT_MOST a very large size, so it grows to show every
 * row instead of scrolling inside a scrolling parent.
 */
package com.quabelor.quxiu.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ChildGridView extends GridView
{
	public ChildGridView(Context context)
	{
		super(context);
	}

	public ChildGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ChildGridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		//解决在ScrollerView中的GridView高度问题
		int expandSpace = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// The parent's height spec is discarded. Shifting by two keeps the size within the 30 bits
		// a MeasureSpec leaves for size.
		super.onMeasure(widthMeasureSpec, expandSpace);
	}
}
