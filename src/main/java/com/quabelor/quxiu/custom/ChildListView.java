/*
 * ListView that always measures its height as AT_MOST a very large size, so it lays out every item
 * instead of scrolling inside a scrolling parent.
 */
package com.quabelor.quxiu.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ChildListView extends ListView
{
	public ChildListView(Context context)
	{
		super(context);
	}

	public ChildListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ChildListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		//解决在ScrollerView中的ListView高度问题
		int expandSpace = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// The parent's height spec is discarded. Shifting by two keeps the size within the 30 bits
		// a MeasureSpec leaves for size.
		super.onMeasure(widthMeasureSpec, expandSpace);
	}
}
