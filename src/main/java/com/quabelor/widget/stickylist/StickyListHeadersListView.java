/*
 * Shows grouped lists. setAdapter wraps a StickyListHeadersAdapter in HeaderWrapperAdapter, which
 * builds each row as a vertical LinearLayout of header plus item and shows the header only where
 * the header id differs from the previous position. After the children are drawn, dispatchDraw
 * draws the top group's header over them through a single reused view. That view is shifted upward
 * while the next group's row comes close. Any other adapter passes through unwrapped, and then no
 * header is pinned.
 */
package com.quabelor.widget.stickylist;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that shows each group's header above its first item; with sticky headers on, the
 * header of the top group stays pinned at the top until the next header pushes it away.
 */
public class StickyListHeadersListView extends ListView {

    private boolean areHeadersSticky = true;
    private StickyListHeadersAdapter stickyAdapter;
    /**
     * Passed back to getHeaderView as its convertView in each frame, so one header view serves
     * every pinned draw.
     */
    private View stickyHeader;

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAreHeadersSticky(boolean areHeadersSticky) {
        this.areHeadersSticky = areHeadersSticky;
        // Redraws at once so the pinned header appears or vanishes without waiting for a scroll.
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // stickyAdapter stays null for other adapters, and dispatchDraw tests for null before
        // isGroupStart uses it.
        stickyAdapter = adapter instanceof StickyListHeadersAdapter ? (StickyListHeadersAdapter) adapter : null;
        super.setAdapter(stickyAdapter != null ? new HeaderWrapperAdapter(stickyAdapter) : adapter);
    }

    private boolean isGroupStart(int position) {
        // With header ids 5, 5, 7, positions 0 and 2 start groups and position 1 does not.
        return position == 0 || stickyAdapter.getHeaderId(position) != stickyAdapter.getHeaderId(position - 1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // List header views come before the adapter's items, so subtracting their count gives an
        // adapter position, which is negative while such a view is on top.
        int position = getFirstVisiblePosition() - getHeaderViewsCount();
        // Nothing is pinned when the top row sits exactly at the top and starts a group, because
        // that row already shows its own header.
        if (!areHeadersSticky || stickyAdapter == null || getChildCount() == 0 || position < 0
                || position >= stickyAdapter.getCount() || getChildAt(0).getTop() > 0
                || (getChildAt(0).getTop() == 0 && isGroupStart(position))) {
            return;
        }
        stickyHeader = stickyAdapter.getHeaderView(position, stickyHeader, this);
        // The header takes the list's full width and its natural height.
        stickyHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        stickyHeader.layout(0, 0, getWidth(), stickyHeader.getMeasuredHeight());
        // The next group's header pushes the pinned one up as it arrives.
        int top = 0;
        if (getChildCount() > 1 && position + 1 < stickyAdapter.getCount() && isGroupStart(position + 1)) {
            // For a 40-pixel header, a next group row at 25 gives -15, so the header slides up 15;
            // a row at 60 gives min(0, 20) = 0.
            top = Math.min(0, getChildAt(1).getTop() - stickyHeader.getMeasuredHeight());
        }
        // save and restore confine the translation to this header.
        canvas.save();
        canvas.translate(0, top);
        stickyHeader.draw(canvas);
        canvas.restore();
    }

    /**
     * Each row is the item under its group's header (hidden unless the item starts the group).
     */
    private final class HeaderWrapperAdapter extends BaseAdapter {
        private final StickyListHeadersAdapter adapter;

        HeaderWrapperAdapter(StickyListHeadersAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        /**
         * Passing the wrapped adapter's types through keeps a recycled row's item child of the
         * type getView is asked for.
         */
        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the wrapped adapter, so its change notices reach the list.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is a row built here earlier, so the cast and the two child
            // indexes hold.
            LinearLayout row = (LinearLayout) convertView;
            View header = null;
            View item = null;
            if (row == null) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.VERTICAL);
            } else {
                // The old header and item are reused as convertViews, and they are removed first
                // so the row is rebuilt in header-then-item order.
                header = row.getChildAt(0);
                item = row.getChildAt(1);
                row.removeAllViews();
            }
            header = adapter.getHeaderView(position, header, row);
            // GONE lets a hidden header take no space in the row.
            header.setVisibility(isGroupStart(position) ? View.VISIBLE : View.GONE);
            row.addView(header);
            row.addView(adapter.getView(position, item, row));
            return row;
        }
    }
}
