/*
 * Extends ListView with a pull-to-refresh header and a tappable load-more footer. onTouchEvent
 * grows the header, which starts at height 0, by the finger's downward travel while the list is at
 * its top. A release at or past mRefreshHeight calls goRefresh, which holds the header open and
 * calls onRefresh until stopRefresh collapses it; a shorter release snaps the header shut.
 * startLoadMore and stopLoadMore bracket one load. mRefreshing is shared by the touch code and
 * setHeaderHeight: while it is set, pulling is ignored and header heights are not reported.
 */
package com.quabelor.quxiu.custom.XListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quabelor.quxiu.R;

import unnamed.XListViewLoadMoreListener;
import unnamed.XListViewScrollListener;

/**
 * ListView with a pull-down header that refreshes and a "load more" footer.
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Told the visible height of the header while it is pulled.
     */
    public interface OnMyScrollListener {
        void onScrollChanged(int height);
    }

    /** The finger moves 1.8 times as far as the header grows. */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * May stay null; refresh and load-more then only change the header and footer.
     */
    private IXListViewListener mListViewListener;
    private OnMyScrollListener mScrollListener;
    private LinearLayout mHeaderLayout;
    private ImageView mHeaderImage;
    private TextView mHeaderText;
    private TextView mFooterText;
    /** A header pulled to this height or more refreshes on release. */
    private int mRefreshHeight;
    /**
     * -1 means no finger is tracked; set on ACTION_DOWN and reset on release or cancel.
     */
    private float mLastY = -1;
    private boolean mRefreshing;
    private boolean mLoadingMore;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // 48 dp in pixels, e.g. 96 px at density 2.0; it is also the footer height, and the header
        // image is three quarters of it (72 px).
        mRefreshHeight = Math.round(48 * density);

        mHeaderLayout = new LinearLayout(context);
        mHeaderLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mHeaderImage = new ImageView(context);
        mHeaderImage.setImageResource(R.drawable.loading_baby1);
        mHeaderLayout.addView(mHeaderImage, new LinearLayout.LayoutParams(mRefreshHeight * 3 / 4, mRefreshHeight * 3 / 4));
        mHeaderText = new TextView(context);
        mHeaderText.setText("下拉刷新");
        mHeaderText.setGravity(Gravity.CENTER_VERTICAL);
        mHeaderLayout.addView(mHeaderText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, mRefreshHeight));
        // Height 0 hides the header until it is pulled; setHeaderHeight changes it through these
        // same layout params.
        mHeaderLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(mHeaderLayout, null, false);

        mFooterText = new TextView(context);
        mFooterText.setGravity(Gravity.CENTER);
        mFooterText.setText("查看更多");
        mFooterText.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mRefreshHeight));
        mFooterText.setOnClickListener(new XListViewLoadMoreListener(this));
        addFooterView(mFooterText, null, false);

        mScrollListener = new XListViewScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    public ImageView getHeaderView() {
        return mHeaderImage;
    }

    public TextView getHeaderText() {
        return mHeaderText;
    }

    private int getHeaderHeight() {
        // Reads the height from the layout params rather than the measured height, so it sees the
        // last setHeaderHeight value before layout has run.
        return mHeaderLayout.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        // Negative values clamp to 0, e.g. a 10 px header pushed up 30 px becomes 0; requestLayout
        // is needed because editing the params alone does not lay the view out again.
        mHeaderLayout.getLayoutParams().height = Math.max(0, height);
        mHeaderLayout.requestLayout();
        // goRefresh sets mRefreshing before opening the header, and stopRefresh clears it before
        // collapsing, so the listener hears the pull and the final collapse but not the refresh
        // opening.
        if (!mRefreshing) {
            mScrollListener.onScrollChanged(Math.max(0, height));
        }
    }

    /**
     * Opens the header in its refreshing state and asks the listener to refresh.
     */
    public void goRefresh() {
        mRefreshing = true;
        mHeaderText.setText("正在刷新...");
        setHeaderHeight(mRefreshHeight);
        setSelection(0);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    public void stopRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            setHeaderHeight(0);
        }
    }

    public void startLoadMore() {
        // Repeat calls while loading are ignored, so onLoadMore fires once per load until
        // stopLoadMore.
        if (mLoadingMore) {
            return;
        }
        mLoadingMore = true;
        mFooterText.setText("正在加载...");
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    public void stopLoadMore() {
        mLoadingMore = false;
        mFooterText.setText("查看更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Pulling down at the top of the list grows the header instead of scrolling.
                if (!mRefreshing && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // Finger travel is divided by 1.8 and rounded, so a 36 px move grows the
                    // header by 20 px and an upward move shrinks it; returning true keeps the list
                    // from scrolling as well.
                    setHeaderHeight(getHeaderHeight() + Math.round(deltaY / OFFSET_RADIO));
                    setSelection(0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (!mRefreshing && getHeaderHeight() > 0) {
                    // E.g. with a 96 px threshold, a single 180 px pull (100 px header) refreshes,
                    // while 150 px (83 px header) snaps back to 0.
                    if (getHeaderHeight() >= mRefreshHeight) {
                        goRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // Release events still reach ListView, so its own gesture handling ends normally.
        return super.onTouchEvent(ev);
    }
}
