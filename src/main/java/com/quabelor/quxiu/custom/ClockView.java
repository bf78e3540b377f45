/*
 * Countdown clock widget. It inflates clock_layout, shows the total seconds in the count text, and
 * starts a worker thread running a ClockRunnable during construction. Its public fields (time
 * settings, run flag, counter, pie progress, animations) are state that ClockRunnable and
 * ClockHandler can reach through the view reference they hold. startClock sets mIsRun and starts a
 * new thread. stopClock clears mIsRun, interrupts the thread and nulls the reference, so calling
 * stopClock twice without a startClock in between throws.
 */
package com.quabelor.quxiu.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabelor.quxiu.R;

import unnamed.ClockHandler;
import unnamed.ClockRunnable;
import unnamed.ViewAttrs;

public class ClockView extends RelativeLayout
{
	public TextView mClockTime;
	public RelativeLayout mClockBg;
	// 总时间
	public int mTime = 30;
	// 抖动时间
	public int mShankTime = 6;
	// 缩放时间
	public int mScaleTime = 25;

	// 是否运行线程
	public boolean mIsRun = true;
	public int mPie = 0;
	public PieProgress mPieProgress;


	// 文字平移动画
	public TranslateAnimation mAnim;

	// 缩放动画
	public ScaleAnimation mScaleAnim;


	private Thread mClocktThread;
	public int mCount;

	public CountOutListener mCountOutListener;
	public Handler handler = new ClockHandler(this);


	final Runnable indicatorRunnable = new ClockRunnable(this);

	public ClockView(Context context) {
		this(context, null);
	}

	public ClockView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Values are read by index: 0 is total time, 1 is shake time and 2 is scale time. Any that
		// are absent keep the defaults 30, 6 and 25.
		TypedArray array = context.obtainStyledAttributes(attrs,
				ViewAttrs.Styleable.ClockView);
		// Attributes must be parsed before initView, so that the displayed text and mCount start
		// from the configured mTime.
		parseAttributes(array);
		initView();
	}

	private void initView() {

		mClocktThread = new Thread(indicatorRunnable);

		initAnimation();

		inflate(getContext(), R.layout.clock_layout, this);

		mClockTime = (TextView) findViewById(R.id.count);
		mClockTime.setText(mTime + "");

		mClockBg = (RelativeLayout) findViewById(R.id.clock_bg);

		mPieProgress = (PieProgress) findViewById(R.id.pie_progress2);
		// mCount starts equal to mTime. setmTime later updates mTime and the text, but not mCount.
		mCount = mTime;
		startClock();
	}

	private void parseAttributes(TypedArray array) {
		mTime = array.getInteger(0, mTime);
		mShankTime = array.getInteger(1,
				mShankTime);
		mScaleTime = array.getInteger(2,
				mScaleTime);
		// The TypedArray is recycled here, so it must not be used after parseAttributes returns.
		array.recycle();
	}

	public void setmTime(int mTime) {
		this.mTime = mTime;
		mClockTime.setText(String.valueOf(mTime));
	}

	public void setmShankTime(int mShankTime) {
		this.mShankTime = mShankTime;
	}

	public void startClock() {
		mIsRun = true;
		mClocktThread = new Thread(indicatorRunnable);
		mClocktThread.start();
	}

	public void stopClock() {
		mIsRun = false;
		mClocktThread.interrupt();
		mClocktThread = null;
	}

	public void setOnCountOutListener(CountOutListener countOutListener){

		mCountOutListener = countOutListener;


	}

	/**
	 * The interface Count out listener.
	 */
	public interface CountOutListener {
	}

	/**
	 * Runs during construction, before layout, so width and height are still 0 and the shake moves
	 * horizontally from 0 to 10px.
	 */
	private void initAnimation() {
		//动画参数配置
		mAnim = new TranslateAnimation(getWidth(), getWidth() + 10, getHeight(),
				getHeight());

		// CycleInterpolator(2) swings the 10px offset back and forth twice within the 300ms run.
		mAnim.setInterpolator(new CycleInterpolator(2));
		mAnim.setDuration(300);

		// Shrinks from double size back to normal around the view's own centre over 500ms.
		mScaleAnim = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mScaleAnim.setDuration(500);
	}
}
