/*
 * ChildViewPager whose timer uses GroupPagerAutoScrollTask to turn pages; only the layout
 * constructor exists.
 */
package com.quabelor.quxiu.custom;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Timer;

import unnamed.GroupPagerAutoScrollTask;

/**
 * ChildViewPager for a group of pages, turned by GroupPagerAutoScrollTask.
 */
public class GroupChildViewPager extends ChildViewPager {

	public GroupChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void startTimer() {
		cancelTimer();
		// cancelTimer first, so a restart never leaves two timers running.
		timer = new Timer(true);
		timer.schedule(new GroupPagerAutoScrollTask(this), SCROLL_INTERVAL, SCROLL_INTERVAL);
	}
}
