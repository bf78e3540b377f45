/*
 * Lays out adapter items side by side from left to right and moves them by a horizontal scroll
 * offset that drags and flings change. Touches reach the GestureDetector through
 * dispatchTouchEvent, and each gesture either moves mScrollX or starts the Scroller and then
 * requests layout. Each onLayout pass clamps the offset to 0..mMaxX, queues every current child
 * for reuse and rebuilds only the visible ones, starting from position 0. While a fling runs, each
 * pass posts a LayoutRequestTask. mMaxX stays unknown (MAX_VALUE) until a pass reaches the last
 * item, and reset or a data change makes it unknown again.
 */
package com.quabelor.weight;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

import unnamed.HorizontalListDataObserver;
import unnamed.LayoutRequestTask;

/**
 * A list laid out from left to right, scrolled and flung sideways.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    /** Set by the adapter observer; the next layout rebuilds the children. */
    public boolean mDataChanged = false;
    private ListAdapter mAdapter;
    /**
     * setAdapter moves this one observer from the old adapter to the new one.
     */
    private final DataSetObserver mDataObserver = new HorizontalListDataObserver(this);
    /**
     * Children detached in a layout pass wait here and are handed to getView as convertViews.
     */
    private final Queue<View> mRemovedViewQueue = new LinkedList<View>();
    private final Scroller mScroller;
    private final GestureDetector mGesture;
    private int mScrollX;
    /**
     * MAX_VALUE leaves scrolling to the right unbounded until a pass lays out the last item.
     */
    private int mMaxX = Integer.MAX_VALUE;
    /** Adapter position of the first child. */
    private int mFirstPosition;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops a running fling, and returning true lets the detector go on to
                // report scrolls, flings and taps.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, which moves the content
                // further right; the next layout clamps the value.
                mScrollX += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // velocityX is negated because a leftward fling (negative velocity) must raise
                // mScrollX.
                mScroller.fling(mScrollX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Only x is compared. position adds mFirstPosition because only visible items
                    // are children, and a tap past the last child clicks nothing.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        int position = mFirstPosition + i;
                        performItemClick(child, position, mAdapter.getItemId(position));
                        break;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        reset();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Back to the start with no children.
     */
    public synchronized void reset() {
        mScrollX = 0;
        mMaxX = Integer.MAX_VALUE;
        mScroller.forceFinished(true);
        // With no adapter, onLayout returns early, so the list stays empty.
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        if (mDataChanged) {
            // A changed data set may have a different length, so the known end is dropped until
            // the last item is reached again.
            mMaxX = Integer.MAX_VALUE;
            mDataChanged = false;
        }
        // computeScrollOffset advances the fling to the current time, and its position replaces
        // any drag offset.
        if (mScroller.computeScrollOffset()) {
            mScrollX = mScroller.getCurrX();
        }
        // With mMaxX 500, an offset of -30 becomes 0 and an offset of 620 becomes 500.
        mScrollX = Math.max(0, Math.min(mScrollX, mMaxX));

        for (int i = 0; i < getChildCount(); i++) {
            mRemovedViewQueue.offer(getChildAt(i));
        }
        removeAllViewsInLayout();
        // Items are measured from the first one on; those left of the view are not added.
        int x = -mScrollX;
        int position = 0;
        // The loop stops at the right edge or after the last item, so position equals getCount()
        // only once the last item has been placed.
        for (; position < mAdapter.getCount() && x < getWidth(); position++) {
            View child = mAdapter.getView(position, mRemovedViewQueue.poll(), this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // The default params are used only by addViewInLayout; each child is measured at most
            // as large as this view.
            child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
            int width = child.getMeasuredWidth();
            // With mScrollX 250 and items 100 wide, items 0 and 1 end at -150 and -50 and are
            // skipped, and item 2 (-50..50) becomes the first child.
            if (x + width > 0) {
                if (getChildCount() == 0) {
                    mFirstPosition = position;
                }
                addViewInLayout(child, -1, params, true);
                child.layout(x, 0, x + width, child.getMeasuredHeight());
            } else {
                mRemovedViewQueue.offer(child);
            }
            x += width;
        }
        if (position == mAdapter.getCount()) {
            // mMaxX is the content width minus the view width, so 10 items of 100 in a 400-wide
            // view give 600; content narrower than the view gives 0.
            mMaxX = Math.max(0, x + mScrollX - getWidth());
        }
        if (!mScroller.isFinished()) {
            post(new LayoutRequestTask(this));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // Children get each event first, and the detector still sees every event; the event counts
        // as handled if either one took it.
        return mGesture.onTouchEvent(ev) || handled;
    }
}
