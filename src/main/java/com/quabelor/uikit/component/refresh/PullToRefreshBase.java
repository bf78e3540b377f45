/*
 * Drives pull-to-refresh by scrolling this whole layout: a negative scrollY reveals the header, a
 * positive one the footer. onInterceptTouchEvent watches moves, and checkDragStart starts a pull
 * only in a direction allowed by mMode and reported ready by the subclass; onTouchEvent then feeds
 * pullEvent, which scrolls and updates label and image. Released at or past mLoadingSize,
 * setRefreshingInternal holds the header or footer in view and calls the listener. Touches are
 * ignored until the caller calls onRefreshComplete.
 */
package com.quabelor.uikit.component.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabelor.quxiu.R;

/**
 * A vertical LinearLayout holding a header, the refreshable view and a footer. The header and
 * footer sit outside the bounds (negative margins); a pull scrolls them in, and a release past
 * their height starts a refresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Which ends may start a pull; read only in checkDragStart, so setMode applies from the next
     * drag.
     */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public enum Orientation {
        VERTICAL
    }

    /**
     * ROTATE turns the header image with the pull; FLIP turns it over once release would refresh.
     */
    public enum AnimationStyle {
        ROTATE, FLIP
    }

    /**
     * Gets one call per refresh, whichever end was pulled.
     */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Gets the call matching the end pulled; onRefreshStart always counts as pull-down.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The finger moves twice as far as the header. */
    private static final float FRICTION = 2.0f;

    /**
     * Set in init, which runs inside this class's constructor, so a subclass's
     * createRefreshableView runs before the subclass's own field initialisers and must not rely on
     * them.
     */
    protected T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    private AnimationStyle mAnimationStyle = AnimationStyle.ROTATE;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mOverScrollEnabled = true;

    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    /**
     * Header and footer height in pixels, 60dp rounded (120px at density 2); also the release
     * threshold, with twice it as the scroll limit.
     */
    private int mLoadingSize;
    private int mTouchSlop;

    /**
     * While true, both touch handlers return false, so no new pull can start.
     */
    private boolean mRefreshing;
    private boolean mIsBeingDragged;
    /** true while the current pull comes from the start (header), false from the end (footer). */
    private boolean mPullFromStart;
    /**
     * The DOWN position; pullEvent measures the pull from it, not from where the slop was passed.
     */
    private float mInitialMotionY;
    private float mLastMotionY;
    /**
     * Cancelled before any new scroll so an unfinished animation cannot overwrite it.
     */
    private ValueAnimator mScrollAnimator;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        mMode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
        super(context);
        mMode = mode;
        mAnimationStyle = style;
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingSize = Math.round(60 * context.getResources().getDisplayMetrics().density);

        // All three children exist before the first addView, since the addView override tells them
        // apart from layout-file children by identity.
        mRefreshableView = createRefreshableView(context, attrs);
        mHeaderLayout = createLoadingLayout(context);
        mFooterLayout = createLoadingLayout(context);

        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mLoadingSize);
        // A top margin of minus its height places the header above the visible area; the footer's
        // negative bottom margin does the same below, and the refreshable view's zero height with
        // weight 1 fills what remains.
        headerParams.topMargin = -mLoadingSize;
        addView(mHeaderLayout, headerParams);
        addView(mRefreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mLoadingSize);
        footerParams.bottomMargin = -mLoadingSize;
        addView(mFooterLayout, footerParams);
        resetLabels();
    }

    private LinearLayout createLoadingLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        ImageView image = new ImageView(context);
        image.setImageResource(R.drawable.loading_baby1);
        // The image is child 0 and the label child 1; setLabel and the rotation code rely on these
        // indexes. At 120px the image is 80px square.
        layout.addView(image, new LinearLayout.LayoutParams(mLoadingSize * 2 / 3, mLoadingSize * 2 / 3));
        layout.addView(new TextView(context));
        return layout;
    }

    /**
     * Children given in the layout file go into the refreshable view (a ScrollView's content).
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A refreshable view that is not a ViewGroup leaves extra children in this layout.
        if (child != mHeaderLayout && child != mRefreshableView && child != mFooterLayout
                && mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    /**
     * Called from init during construction; see mRefreshableView.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Return true when the refreshable view cannot scroll further towards its start; asked only as
     * a drag begins.
     */
    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public final boolean isPullToRefreshOverScrollEnabled() {
        return mOverScrollEnabled;
    }

    /**
     * Whether a fling past either end bounces the header or footer in (see PullOverScroll).
     */
    public final void setPullToRefreshOverScrollEnabled(boolean enabled) {
        mOverScrollEnabled = enabled;
    }

    /**
     * Starts a pull-down refresh from code: shows the header refreshing and calls the listener,
     * as a released pull does (the goods list reloads this way after a sort tap).
     */
    public final void onRefreshStart() {
        mPullFromStart = true;
        setRefreshingInternal(true);
    }

    public final void onRefreshComplete() {
        // The guard makes repeated calls harmless; labels and rotation reset before the animation
        // back to 0.
        if (mRefreshing) {
            mRefreshing = false;
            resetLabels();
            smoothScrollTo(0);
        }
    }

    private boolean canPullFromStart() {
        return mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH;
    }

    private boolean canPullFromEnd() {
        return mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // No interception, so the refreshable view gets every event during a refresh.
        if (mRefreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionY = mLastMotionY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture from the child, which gets ACTION_CANCEL,
        // and sends later events to onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mRefreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionY = mLastMotionY = event.getY();
                // Claims the gesture when no child took the DOWN, so that the following MOVE
                // events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(event.getY());
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // abs because a header pull is negative and a footer pull positive. With
                    // mLoadingSize 120, a finger travel of 240px gives scroll -120 and starts a
                    // refresh.
                    if (Math.abs(getScrollY()) >= mLoadingSize) {
                        setRefreshingInternal(true);
                    } else {
                        smoothScrollTo(0);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * A move past the touch slop starts a pull when the refreshable view is at the matching end.
     */
    private void checkDragStart(float y) {
        // dy is measured from mLastMotionY, which moves once the slop is passed even if no pull
        // starts, so the next check measures from there.
        float dy = y - mLastMotionY;
        if (!mIsBeingDragged && Math.abs(dy) > mTouchSlop) {
            // A finger moving down pulls from the start, one moving up from the end.
            if (dy > 0 && canPullFromStart() && isReadyForPullStart()) {
                mPullFromStart = true;
                mIsBeingDragged = true;
            } else if (dy < 0 && canPullFromEnd() && isReadyForPullEnd()) {
                mPullFromStart = false;
                mIsBeingDragged = true;
            }
            mLastMotionY = y;
        }
    }

    private void pullEvent() {
        int value;
        if (mPullFromStart) {
            // Clamped to 0, so moving back past the start point never shows the footer during a
            // header pull. Example: down at 100, now at 340, gives (100-340)/2 = -120.
            value = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION);
        } else {
            value = Math.round(Math.max(mInitialMotionY - mLastMotionY, 0) / FRICTION);
        }
        setHeaderScroll(value);
        boolean release = Math.abs(value) >= mLoadingSize;
        LinearLayout layout = mPullFromStart ? mHeaderLayout : mFooterLayout;
        if (mPullFromStart) {
            setLabel(layout, release ? "松开立即刷新" : "下拉刷新");
        } else {
            setLabel(layout, release ? "松开加载更多" : "上拉加载更多");
        }
        View image = layout.getChildAt(0);
        if (mAnimationStyle == AnimationStyle.ROTATE) {
            // One full turn at the threshold: 60px of 120 gives 180 degrees.
            image.setRotation(360f * Math.abs(value) / mLoadingSize);
        } else {
            image.setRotation(release ? 180f : 0f);
        }
    }

    private void setRefreshingInternal(boolean notify) {
        mRefreshing = true;
        if (mPullFromStart) {
            setLabel(mHeaderLayout, "正在刷新...");
            // Scrolls to exactly the header height, so a pull beyond the threshold eases back to
            // it.
            smoothScrollTo(-mLoadingSize);
        } else {
            setLabel(mFooterLayout, "正在加载...");
            smoothScrollTo(mLoadingSize);
        }
        if (!notify) {
            return;
        }
        // Only one listener is non-null at a time, because each setter clears the other.
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mPullFromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void resetLabels() {
        setLabel(mHeaderLayout, "下拉刷新");
        setLabel(mFooterLayout, "上拉加载更多");
        mHeaderLayout.getChildAt(0).setRotation(0f);
        mFooterLayout.getChildAt(0).setRotation(0f);
    }

    private static void setLabel(LinearLayout layout, String text) {
        ((TextView) layout.getChildAt(1)).setText(text);
    }

    /**
     * Moves the header (negative values) or footer (positive values) into view by that many
     * pixels.
     */
    public final void setHeaderScroll(int value) {
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        // Clamped to twice the header height: with 120px, any value beyond ±240 stops there.
        scrollTo(0, Math.max(-mLoadingSize * 2, Math.min(value, mLoadingSize * 2)));
    }

    public final void smoothScrollTo(int value) {
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        // Animates this layout's scrollY from where it is now to value over 200ms, calling
        // scrollTo on each frame.
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), value).setDuration(200);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }
}
