package com.quabelor.uikit.component.swipeback;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Lets the user close an activity by dragging its page to the right. attachToActivity moves the
 * window's content into this layout. A drag starts within edgeSize pixels of the left edge, unless
 * the view under the finger can itself scroll to the left; released past a third of the width the
 * page slides out and the activity finishes, otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {

	private Activity activity;
	private View contentView;
	private int edgeSize;
	private boolean enableGesture = true;
	private final int touchSlop;
	private float downX;
	private float downY;
	private boolean dragging;

	public SwipeBackLayout(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setEdgeSize(int size) {
		edgeSize = size;
	}

	public void setEnableGesture(boolean enable) {
		enableGesture = enable;
	}

	public void attachToActivity(Activity activity) {
		this.activity = activity;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		contentView = decor.getChildAt(0);
		decor.removeView(contentView);
		addView(contentView);
		decor.addView(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!enableGesture || contentView == null) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !dragging) {
			dragging = startsDrag(ev);
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!enableGesture || contentView == null) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			return downX <= edgeSize;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				dragging = startsDrag(ev);
			}
			if (dragging) {
				contentView.setTranslationX(Math.max(0, ev.getX() - downX));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				if (ev.getAction() == MotionEvent.ACTION_UP && contentView.getTranslationX() > getWidth() / 3) {
					contentView.animate().translationX(getWidth()).setDuration(200).withEndAction(new Runnable() {
						@Override
						public void run() {
							activity.finish();
							activity.overridePendingTransition(0, 0);
						}
					});
				} else {
					contentView.animate().translationX(0).setDuration(200);
				}
			}
			return true;
		}
		return false;
	}

	private boolean startsDrag(MotionEvent ev) {
		float dx = ev.getX() - downX;
		return downX <= edgeSize && dx > touchSlop && dx > Math.abs(ev.getY() - downY)
				&& !canScrollLeft(contentView, (int) downX - contentView.getLeft(), (int) downY - contentView.getTop());
	}

	/**
	 * Whether v, or a view of it under the point (x, y) in v's coordinates, can scroll towards its
	 * left.
	 */
	private boolean canScrollLeft(View v, int x, int y) {
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View child = group.getChildAt(i);
				int cx = x + group.getScrollX() - child.getLeft();
				int cy = y + group.getScrollY() - child.getTop();
				if (child.getVisibility() == VISIBLE && cx >= 0 && cx < child.getWidth() && cy >= 0
						&& cy < child.getHeight() && canScrollLeft(child, cx, cy)) {
					return true;
				}
			}
		}
		return v.canScrollHorizontally(-1);
	}
}
