/*
 * Converts touches and timed animations into onScroll pixel deltas for a wheel. Drags are passed
 * on directly in ACTION_MOVE, and the gesture detector's listener sees every event as well.
 * scroll() starts a Scroller whose progress handleMessage reports every 10 ms through the Handler.
 * A finished MESSAGE_SCROLL animation leads to justify, which asks the listener to settle, and a
 * finished MESSAGE_JUSTIFY animation ends the run with onScrollFinished. isScrollingPerformed
 * pairs one onScrollStarted with one onScrollFinished per run.
 */
package com.quabelor.quxiu.custom.kankan.wheel.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import unnamed.WheelScrollerGestureListener;

/**
 * Turns drags and flings into scroll distances for a wheel, then settles it on an item
 * ("justify").
 */
public class WheelScroller implements Handler.Callback {

    public interface ScrollingListener {
        /** distance in pixels, positive when the content moves down. */
        void onScroll(int distance);

        void onScrollStarted();

        /** Asks the wheel to settle on an item after a drag or fling. */
        void onJustify();

        void onScrollFinished();
    }

    private static final int SCROLLING_DURATION = 400;
    private static final int MESSAGE_SCROLL = 0;
    private static final int MESSAGE_JUSTIFY = 1;
    /** Milliseconds between two animation steps. */
    private static final int FRAME_DELAY = 10;

    private final ScrollingListener listener;
    private final GestureDetector gestureDetector;
    public final Scroller scroller;
    public int lastScrollY;
    private float lastTouchedY;
    private boolean isScrollingPerformed;
    private final Handler animationHandler = new Handler(this);

    public WheelScroller(Context context, ScrollingListener listener) {
        gestureDetector = new GestureDetector(context, new WheelScrollerGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchedY = event.getY();
                // A new touch stops any running animation and its pending steps, so the finger
                // takes over at once.
                scroller.forceFinished(true);
                animationHandler.removeMessages(MESSAGE_SCROLL);
                animationHandler.removeMessages(MESSAGE_JUSTIFY);
                break;
            case MotionEvent.ACTION_MOVE:
                // Truncated to whole pixels, and lastTouchedY advances by the same whole amount so
                // fractions carry over: from 10.0, a move to 12.7 reports 2 and the next move to
                // 13.4 reports 1.
                int distanceY = (int) (event.getY() - lastTouchedY);
                if (distanceY != 0) {
                    startScrolling();
                    listener.onScroll(distanceY);
                    lastTouchedY += distanceY;
                }
                break;
        }
        // A release without a fling settles the wheel at once.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    /**
     * Scrolls the content up by distance pixels (down when negative) over time ms (0: default).
     */
    public void scroll(int distance, int time) {
        scroller.forceFinished(true);
        lastScrollY = 0;
        // The Scroller runs from 0 to distance while handleMessage reports lastScrollY minus
        // currY, so scroll(100, 0) delivers onScroll deltas adding up to -100 over 400 ms.
        scroller.startScroll(0, 0, 0, distance, time != 0 ? time : SCROLLING_DURATION);
        setNextMessage(MESSAGE_SCROLL);
        startScrolling();
    }

    public void stopScrolling() {
        scroller.forceFinished(true);
    }

    public void setNextMessage(int message) {
        // At most one step is pending; the new message replaces any earlier one.
        animationHandler.removeMessages(MESSAGE_SCROLL);
        animationHandler.removeMessages(MESSAGE_JUSTIFY);
        animationHandler.sendEmptyMessageDelayed(message, FRAME_DELAY);
    }

    @Override
    public boolean handleMessage(Message msg) {
        scroller.computeScrollOffset();
        int currY = scroller.getCurrY();
        int delta = lastScrollY - currY;
        lastScrollY = currY;
        if (delta != 0) {
            listener.onScroll(delta);
        }
        if (!scroller.isFinished()) {
            // Not done yet: the same kind of step runs again after 10 ms.
            animationHandler.sendEmptyMessageDelayed(msg.what, FRAME_DELAY);
        } else if (msg.what == MESSAGE_SCROLL) {
            justify();
        } else {
            finishScrolling();
        }
        return true;
    }

    private void justify() {
        // If onJustify starts an animation through scroll(), the MESSAGE_SCROLL it posts is
        // replaced by the MESSAGE_JUSTIFY posted next, so that animation ends in finishScrolling
        // instead of another justify.
        listener.onJustify();
        setNextMessage(MESSAGE_JUSTIFY);
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            listener.onScrollStarted();
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            listener.onScrollFinished();
            isScrollingPerformed = false;
        }
    }
}
