/*
 * Wraps a FixedIndicatorView in a horizontal scroll container, so the tab row can grow wider than
 * the screen and be scrolled. Each Indicator override passes straight to the inner view.
 * setAdapter also registers this class's own data observer on the adapter before passing the
 * adapter on.
 */
package com.quabelor.quxiu.custom.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.quabelor.quxiu.custom.view.indicator.slidebar.ScrollBar;

import unnamed.ScrollIndicatorDataObserver;

/**
 * A FixedIndicatorView that scrolls sideways when its tabs are wider than the screen.
 */
public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

    private final FixedIndicatorView fixedIndicatorView;
    /**
     * Created once per view and registered on every adapter passed to setAdapter.
     */
    private final Indicator.DataSetObserver dataSetObserver = new ScrollIndicatorDataObserver(this);

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the row to full width when its tabs are narrower than the
        // screen.
        setFillViewport(true);
        fixedIndicatorView = new FixedIndicatorView(context);
        // WRAP_CONTENT width lets the row measure wider than this view, which is what makes it
        // scroll. It must stay the only child, because a HorizontalScrollView accepts just one.
        addView(fixedIndicatorView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setAdapter(Indicator.IndicatorAdapter adapter) {
        // Registration comes before the hand-off. A null adapter throws NullPointerException here,
        // before the inner view sees it.
        adapter.registerDataSetObserver(dataSetObserver);
        fixedIndicatorView.setAdapter(adapter);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        fixedIndicatorView.setCurrentItem(item, anim);
    }

    @Override
    public void setOnItemSelectedListener(Indicator.OnItemSelectedListener listener) {
        fixedIndicatorView.setOnItemSelectedListener(listener);
    }

    @Override
    public void setOnTransitionListener(Indicator.OnTransitionListener listener) {
        fixedIndicatorView.setOnTransitionListener(listener);
    }

    @Override
    public void onPageScrolled(int position, float offset) {
        fixedIndicatorView.onPageScrolled(position, offset);
    }

    public void setScrollBar(ScrollBar bar) {
        fixedIndicatorView.setScrollBar(bar);
    }
}
