package com.quabelor.quxiu.custom;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;

import java.util.Timer;

import unnamed.ChildViewPagerAutoScrollTask;

/**
 * Banner pager that turns to the next page every few seconds while it is on screen. The timer
 * runs on its own thread and posts each page change to handler; touch listeners stop it with
 * cancelTimer and start it again with startTimer.
 */
public class ChildViewPager extends ViewPager {

	static final long SCROLL_INTERVAL = 4000;

	public Handler handler = new Handler();
	public boolean isCanMove = true;
	Timer timer;
	private final GestureDetector gestureDetector;
	private onSimpleClickListener simpleClickListener;

	public ChildViewPager(Context context) {
		this(context, null);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
	}

	public GestureDetector getGestureDetector() {
		return gestureDetector;
	}

	public void setOnSimpleClickListener(onSimpleClickListener listener) {
		simpleClickListener = listener;
	}

	public void startTimer() {
		cancelTimer();
		timer = new Timer(true);
		timer.schedule(new ChildViewPagerAutoScrollTask(this), SCROLL_INTERVAL, SCROLL_INTERVAL);
	}

	public void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startTimer();
	}

	@Override
	protected void onDetachedFromWindow() {
		cancelTimer();
		super.onDetachedFromWindow();
	}

	public interface onSimpleClickListener {
	}
}
