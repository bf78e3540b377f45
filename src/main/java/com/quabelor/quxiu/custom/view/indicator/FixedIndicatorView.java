/*
 * A horizontal LinearLayout of tab containers that implements Indicator and draws a ScrollBar
 * above, below or behind the selected tab. setCurrentItem marks one child selected, reports 1 or 0
 * transitions to the OnTransitionListener, and moves barPosition either at once or through
 * TabScroller. onPageScrolled instead sets barPosition from a pager's fraction and blends two
 * neighbouring tabs. dispatchDraw places the bar view at barPosition, interpolating left edge and
 * width between adjacent tabs. Both direct writers of barPosition stop any TabScroller slide
 * first.
 */
package com.quabelor.quxiu.custom.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.quabelor.quxiu.custom.view.indicator.slidebar.ScrollBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.EaseOutQuintInterpolator;
import unnamed.FixedIndicatorDataObserver;
import unnamed.FixedIndicatorTabClickListener;

/**
 * A row of tabs, one container per adapter item, with an optional bar under the selected one.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {

    public Indicator.IndicatorAdapter mAdapter;
    public int mSelectedTabIndex = 0;
    /**
     * -1 until the first setCurrentItem.
     */
    public int mPreSelectedTabIndex = -1;
    /** Old tab containers kept while the tabs are rebuilt. */
    public final List<ViewGroup> views = new ArrayList<ViewGroup>();
    public View.OnClickListener onClickListener = new FixedIndicatorTabClickListener(this);
    public Indicator.OnItemSelectedListener onItemSelectedListener;
    private Indicator.OnTransitionListener onTransitionListener;
    private final Indicator.DataSetObserver dataSetObserver = new FixedIndicatorDataObserver(this);
    private ScrollBar scrollBar;
    /** Tab index under the bar; the fraction is the way to the next tab. */
    private float barPosition;
    private final TabScroller tabScroller = new TabScroller();

    public FixedIndicatorView(Context context) {
        super(context);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Indicator.IndicatorAdapter adapter) {
        mAdapter = adapter;
        // notifyDataSetChanged calls every registered observer, including the one just added, so
        // this view hears about the new adapter straight away.
        adapter.registerDataSetObserver(dataSetObserver);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setOnItemSelectedListener(Indicator.OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public void setOnTransitionListener(Indicator.OnTransitionListener listener) {
        onTransitionListener = listener;
    }

    public void setScrollBar(ScrollBar bar) {
        scrollBar = bar;
        invalidate();
    }

    /**
     * Tabs keep the widths their views ask for; the row is laid out again.
     */
    public void measureTabs() {
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        // Out-of-range items, including any call made before tabs exist, are ignored.
        if (item < 0 || item >= getChildCount()) {
            return;
        }
        mPreSelectedTabIndex = mSelectedTabIndex;
        mSelectedTabIndex = item;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == item);
            transition(i, i == item ? 1 : 0);
        }
        if (anim) {
            // The slide starts from wherever the bar is now, even partway through an earlier
            // slide.
            tabScroller.startScroll(barPosition, item);
        } else {
            tabScroller.stop();
            barPosition = item;
            invalidate();
        }
        // A scrolling parent brings the selected tab into view.
        View tab = getChildAt(item);
        // The rectangle is in the tab's own coordinates; the move is immediate when not animating.
        tab.requestRectangleOnScreen(new Rect(0, 0, tab.getWidth(), tab.getHeight()), !anim);
    }

    @Override
    public void onPageScrolled(int position, float offset) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        tabScroller.stop();
        // E.g. position 1 and offset 0.25 put the bar at 1.25, with tab 1 at 0.75 selected and tab
        // 2 at 0.25.
        barPosition = position + offset;
        transition(position, 1 - offset);
        if (position + 1 < getChildCount()) {
            transition(position + 1, offset);
        }
        invalidate();
    }

    private void transition(int index, float percent) {
        if (onTransitionListener != null) {
            // The listener gets the first child of the tab's container, not the container itself.
            onTransitionListener.onTransition(((ViewGroup) getChildAt(index)).getChildAt(0), percent);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // For the centre-background gravity the bar is drawn before the tabs so they paint over
        // it; otherwise it is drawn on top.
        boolean background = scrollBar != null && scrollBar.getGravity() == ScrollBar.Gravity.CENTENT_BACKGROUND;
        if (background) {
            drawBar(canvas);
        }
        super.dispatchDraw(canvas);
        if (!background) {
            drawBar(canvas);
        }
    }

    private void drawBar(Canvas canvas) {
        int count = getChildCount();
        if (scrollBar == null || count == 0) {
            return;
        }
        // E.g. barPosition 1.25 gives index 1 and fraction 0.25; with tab 1 at left 100, width 80
        // and tab 2 at left 180, width 120, the bar's tab area is left 120, width 90. The last tab
        // uses itself as next, so the bar stops there.
        int index = Math.min((int) barPosition, count - 1);
        float fraction = barPosition - index;
        View tab = getChildAt(index);
        View next = index + 1 < count ? getChildAt(index + 1) : tab;
        float tabLeft = tab.getLeft() + (next.getLeft() - tab.getLeft()) * fraction;
        float tabWidth = tab.getWidth() + (next.getWidth() - tab.getWidth()) * fraction;
        // The bar answers its size from the tab's: getBarOffset gives the width, getBarLength the
        // height.
        int width = scrollBar.getBarOffset(Math.round(tabWidth));
        int height = scrollBar.getBarLength(getHeight());
        View bar = scrollBar.getBarView();
        // The bar view is measured and laid out at the computed size on every draw.
        bar.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        bar.layout(0, 0, width, height);
        float top;
        switch (scrollBar.getGravity()) {
            case TOP:
            case TOP_FLOAT:
                top = 0;
                break;
            case BOTTOM:
            case BOTTOM_FLOAT:
                top = getHeight() - height;
                break;
            default:
                top = (getHeight() - height) / 2f;
                break;
        }
        canvas.save();
        // Centres the bar horizontally on the interpolated tab area.
        canvas.translate(tabLeft + (tabWidth - width) / 2, top);
        bar.draw(canvas);
        canvas.restore();
    }

    /**
     * Slides the bar from one tab to another, fast at first and slowing at the end.
     */
    public final class TabScroller implements Runnable {
        private final Scroller scroller = new Scroller(getContext(), new EaseOutQuintInterpolator(this));

        void startScroll(float from, int to) {
            // Positions are scaled by 1000 because Scroller works in whole numbers: sliding from
            // 1.25 to 3 starts at 1250 with a change of 1750 over 300 ms.
            scroller.startScroll(Math.round(from * 1000), 0, Math.round((to - from) * 1000), 0, 300);
            // Dropping a queued run keeps only one frame loop going.
            removeCallbacks(this);
            postOnAnimation(this);
        }

        void stop() {
            scroller.abortAnimation();
            removeCallbacks(this);
        }

        @Override
        public void run() {
            // Returns false once the slide has ended, which ends the loop.
            if (scroller.computeScrollOffset()) {
                barPosition = scroller.getCurrX() / 1000f;
                invalidate();
                postOnAnimation(this);
            }
        }
    }
}
