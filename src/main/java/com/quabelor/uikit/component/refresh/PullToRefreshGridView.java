package com.quabelor.uikit.component.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.quabelor.quxiu.R;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        // The layout's attributes (numColumns, spacing...) go to the grid; its own id replaces the
        // one this view is found by.
        GridView gridView = new GridView(context, attrs);
        gridView.setId(R.id.gridview);
        return gridView;
    }
}
