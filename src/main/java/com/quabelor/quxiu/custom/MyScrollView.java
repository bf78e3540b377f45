/*
 * ScrollView that keeps its scroll position across re-layout. onMeasure records the current
 * offsets, and onLayout scrolls back to them after the superclass has laid out the child.
 * OnScrollListener declares no methods and is only stored.
 */
package com.quabelor.quxiu.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    static public interface OnScrollListener {
    };

    float savedScrollX=0;
    float savedScrollY=0;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * 滚动的回调接口
     */
    private OnScrollListener onScrollListener;

    /**
     * 设置滚动接口
     * @param onScrollListener
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    /**
     * 滚动的回调方法
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);


    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 布局后恢复测量前记录的滚动位置
        int scrollX = (int) savedScrollX;
        int scrollY = (int) savedScrollY;
        super.onLayout(changed, l, t, r, b);

        // Layout can move the scroll position, for example when the child changes size. Restoring
        // afterwards keeps a scrollY of 300 at 300. ScrollView.scrollTo clamps to the child's
        // range, so a position beyond a shrunken child ends at the bottom.
        scrollTo(scrollX,scrollY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Captured before super.onMeasure, so the values reflect the position before any size
        // change.
        savedScrollX=getScrollX();
        savedScrollY=getScrollY();
        super.onMeasure( widthMeasureSpec,heightMeasureSpec);

    }

}
