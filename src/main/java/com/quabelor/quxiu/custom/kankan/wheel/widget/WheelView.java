/*
 * Draws a vertical picker from a WheelViewAdapter. buildItems fills a LinearLayout, which is not a
 * child of this view, with views for visibleItems plus two extra slots on each side of
 * currentItem, reusing views through a WheelRecycler. onDraw measures and lays out that layout,
 * then translates the canvas so currentItem sits between the two centre lines, moved by
 * scrollingOffset. The WheelScroller built in init, with a WheelScrollingListener on this view,
 * turns touches into scrolling. doScroll folds the accumulated offset into currentItem changes,
 * which setCurrentItem reports to every changing listener.
 */
package com.quabelor.quxiu.custom.kankan.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.quabelor.quxiu.custom.kankan.wheel.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.IndexRange;
import unnamed.WheelRecycler;
import unnamed.WheelScrollingListener;
import unnamed.WheelViewDataSetObserver;

/**
 * A vertical picker: the current item sits in the middle between two lines, and dragging or
 * flinging turns the wheel.
 */
public class WheelView extends View {

    private static final int DEF_VISIBLE_ITEMS = 5;
    /** Items built beyond each edge so that a scroll shows no gap. */
    private static final int EXTRA_ITEMS = 2;

    public WheelScroller scroller;
    /**
     * onTouchEvent reads this: a release while it is false counts as a tap.
     */
    public boolean isScrollingPerformed;
    /** Pixels the items are moved from their rest position, positive downwards. */
    public int scrollingOffset;

    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    /**
     * 0 means not yet known; getItemHeight then takes it from the first item view.
     */
    private int itemHeight = 0;
    private WheelViewAdapter viewAdapter;
    /** The item views, drawn by this view; firstItem is the index of the first one. */
    private LinearLayout itemsLayout;
    private int firstItem;
    private final WheelRecycler recycler = new WheelRecycler(this);
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final DataSetObserver dataObserver = new WheelViewDataSetObserver(this);
    private final Paint linePaint = new Paint();

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scroller = new WheelScroller(context, new WheelScrollingListener(this));
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        invalidateWheel(true);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public boolean isCyclic() {
        return false;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Out-of-range indexes are clamped, e.g. 7 with 5 items selects 4.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // The offset is relative to the current item, so it restarts at 0; doScroll stores its
            // remainder afterwards.
            scrollingOffset = 0;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    /**
     * Rebuilds the item views; clearCaches also drops the views kept for reuse.
     */
    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            recycler.cachedViews = null;
            recycler.recycledViews = null;
            itemsLayout.removeAllViews();
            itemHeight = 0;
            scrollingOffset = 0;
        } else {
            firstItem = recycler.recycleItems(itemsLayout, firstItem, new IndexRange());
        }
        requestLayout();
        invalidate();
    }

    /**
     * Moves the items by delta pixels; each half item passed selects the next item.
     */
    public void doScroll(int delta) {
        scrollingOffset += delta;
        int height = getItemHeight();
        // E.g. item height 40, current item 3 and an offset of 50: items rounds 1.25 to 1, pos is
        // 2 and the remainder 50 - 40 = 10 is kept. At either end the clamp keeps pos, so the
        // whole offset stays.
        int items = Math.round((float) scrollingOffset / height);
        int pos = Math.max(0, Math.min(currentItem - items, viewAdapter.getItemsCount() - 1));
        int offset = scrollingOffset - (currentItem - pos) * height;
        setCurrentItem(pos);
        // Set after setCurrentItem, which zeroes the offset.
        scrollingOffset = offset;
        invalidate();
    }

    /**
     * No scrolling listeners are used in this app; the scroll start and end need no action.
     */
    public void notifyScrollingListenersAboutStart() {
    }

    public void notifyScrollingListenersAboutEnd() {
    }

    private int getItemHeight() {
        if (itemHeight == 0 && itemsLayout.getChildCount() > 0) {
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
        }
        // Until an item view has been measured, this falls back to the view height split by
        // visibleItems, never below 1 so callers can divide by it, e.g. 200 / 5 = 40.
        return itemHeight != 0 ? itemHeight : Math.max(1, getHeight() / visibleItems);
    }

    private void buildItems() {
        if (viewAdapter == null) {
            return;
        }
        // E.g. current item 3 with 5 visible items gives first = 3 - 2 - 2 = -1 and a range of 9
        // indexes from -1.
        int first = currentItem - visibleItems / 2 - EXTRA_ITEMS;
        IndexRange range = new IndexRange(first, visibleItems + 2 * EXTRA_ITEMS);
        firstItem = recycler.recycleItems(itemsLayout, firstItem, range);
        if (itemsLayout.getChildCount() == 0) {
            firstItem = range.start;
        }
        // Prepends earlier indexes, stopping at the range start or when no view comes back.
        for (int i = firstItem - 1; i >= range.start && addItem(i, true); i--) {
            firstItem = i;
        }
        for (int i = firstItem + itemsLayout.getChildCount(); i <= range.getEnd(); i++) {
            // Slots with no view before the first item shift the first index.
            if (!addItem(i, false) && itemsLayout.getChildCount() == 0) {
                firstItem = i + 1;
            }
        }
    }

    private boolean addItem(int index, boolean first) {
        View view;
        // Indexes inside the adapter get real item views that reuse a cached view; other indexes
        // get empty-slot views that reuse a recycled one.
        if (index >= 0 && index < viewAdapter.getItemsCount()) {
            view = viewAdapter.getItem(index, WheelRecycler.pollFirstView(recycler.cachedViews), itemsLayout);
        } else {
            view = viewAdapter.getEmptyItem(WheelRecycler.pollFirstView(recycler.recycledViews), itemsLayout);
        }
        if (view == null) {
            // The adapter may return no view for an empty slot; false then stops the prepend loop.
            return false;
        }
        if (first) {
            itemsLayout.addView(view, 0);
        } else {
            itemsLayout.addView(view);
        }
        return true;
    }

    private void layoutItems(int width) {
        // Exact width and unbounded height, so each item keeps its own height.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Items are built first, so the wanted width and item height come from real views.
        buildItems();
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = resolveSize(itemsLayout.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // E.g. 5 visible items of 40 px ask for 200 px.
        int height = resolveSize(getItemHeight() * visibleItems, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        buildItems();
        layoutItems(getWidth() - getPaddingLeft() - getPaddingRight());
        int height = getItemHeight();
        // The current item is centred, then everything moves by the scrolling offset.
        int top = (currentItem - firstItem) * height + (height - getHeight()) / 2;
        canvas.save();
        canvas.translate(getPaddingLeft(), -top + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
        int center = getHeight() / 2;
        // The lines lie half an item above and below the centre, framing the current item.
        canvas.drawLine(0, center - height / 2, getWidth(), center - height / 2, linePaint);
        canvas.drawLine(0, center + height / 2, getWidth(), center + height / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            // Returning true still consumes the gesture when nothing can be picked.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            // Stops a scrolling parent from taking over the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean tap = event.getAction() == MotionEvent.ACTION_UP && !isScrollingPerformed;
        scroller.onTouchEvent(event);
        if (tap) {
            // A tap above or below the middle turns the wheel to the tapped item.
            int distance = (int) event.getY() - getHeight() / 2;
            // Rounds to the nearest whole item away from the centre: with 40 px items, a tap 50 px
            // below gives (50 + 20) / 40 = 1, 15 px below gives 0, and 70 px above gives -2.
            int items = (distance + (distance > 0 ? 1 : -1) * getItemHeight() / 2) / getItemHeight();
            if (items != 0) {
                // scroll(40) sends onScroll deltas adding up to -40; when those reach doScroll,
                // the negative offset selects the next item, so a tap below the centre moves to a
                // later item.
                scroller.scroll(items * getItemHeight(), 0);
            }
        }
        return true;
    }
}
