/*
 * Vertical pull-to-refresh container built on PullToRefreshBase, whose refreshable child is a
 * ScrollView. On API 9 and up, the child is a CompatScrollView. It reports each scroll change to
 * an optional OnBorderListener and passes over-scroll deltas, with the content's scrollable range,
 * to PullOverScroll. Pulling from the start is allowed only at scroll offset 0. Pulling from the
 * end is allowed once the offset reaches the content height minus this container's height.
 */
package com.quabelor.quxiu.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.quabelor.quxiu.R;
import com.quabelor.uikit.component.refresh.PullToRefreshBase;

import unnamed.PullOverScroll;

public class CustomPullToRefreshScrollView extends PullToRefreshBase<ScrollView>
{
    private OnBorderListener borderListener;
    private MyTouchEventListener myTouchEventListener;

    public CustomPullToRefreshScrollView(Context context)
    {
        super(context);
    }

    public CustomPullToRefreshScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomPullToRefreshScrollView(Context context, Mode mode)
    {
        super(context, mode);
    }

    public CustomPullToRefreshScrollView(Context context, Mode mode, AnimationStyle style)
    {
        super(context, mode, style);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection()
    {
        return Orientation.VERTICAL;
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs)
    {
        ScrollView scrollView;
        // CompatScrollView overrides overScrollBy, which exists only from API 9, hence this
        // version check and the @TargetApi(9) mark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
        {
            scrollView = new CompatScrollView(context, attrs);
        }
        else
        {
            scrollView = new ScrollView(context, attrs);
        }
        // A fixed id lets the platform save and restore the scroll view's state.
        scrollView.setId(R.id.scrollview);
        return scrollView;
    }

    public interface OnBorderListener
    {
        abstract public void onBorderReached();
    }
    public interface MyTouchEventListener
    {

    }

    @TargetApi(9)
    final class CompatScrollView extends ScrollView
    {

        public CompatScrollView(Context context, AttributeSet attrs)
        {
            super(context, attrs);
        }

        @Override
        protected final void onScrollChanged(int l, int t, int oldl, int oldt)
        {
            super.onScrollChanged(l, t, oldl, oldt);
            // onBorderReached fires on every scroll change while a listener is set, whatever the
            // position.
            if (borderListener != null)
            {
                OnBorderListener listener = borderListener;
                mRefreshableView.getChildAt(0);
                listener.onBorderReached();
                OnBorderListener nextListener = borderListener;
                mRefreshableView.getChildAt(0);
            }
        }

        @Override
        protected final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent)
        {
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
            // The scroll range passed on is the child height minus the inner height (height less
            // vertical padding), floored at 0. For example, a 1500px child in an 800px view with
            // 20px top and bottom padding gives 1500 − 760 = 740. Without a child, the range is 0.
            PullOverScroll.overScrollBy(CustomPullToRefreshScrollView.this, deltaX, scrollX, deltaY, scrollY, getChildCount() > 0 ? Math.max(0, getChildAt(0).getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop())) : 0, isTouchEvent);
            // The superclass result is returned unchanged, whatever PullOverScroll did.
            return returnValue;
        }
    }

    public void setOnBorderListener(OnBorderListener l){
        this.borderListener = l;
    }

    public void setMyTouchEventListener(MyTouchEventListener l){
        this.myTouchEventListener = l;
    }




    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        this.getRefreshableView()
                .getScrollY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected boolean isReadyForPullStart()
    {
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd()
    {
        View scrollViewChild = mRefreshableView.getChildAt(0);
        if (null != scrollViewChild)
        {
            // Compares against this container's height, not the ScrollView's. For example, a
            // 2000px child in an 800px container is ready from scrollY 1200. With no child,
            // pulling from the end is never ready.
            return mRefreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
        }
        return false;
    }
}
