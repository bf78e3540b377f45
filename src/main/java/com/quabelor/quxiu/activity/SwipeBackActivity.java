/*
 * Base activity that places its window content under a SwipeBackLayout whose gesture area spans
 * the whole screen width. onCreate clears the window backgrounds and creates the layout,
 * onPostCreate attaches it, and the edge size is recomputed whenever the configuration changes.
 */
package com.quabelor.quxiu.activity;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.quabelor.uikit.component.swipeback.SwipeBackLayout;

public class SwipeBackActivity extends FragmentActivity {

    private SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().getDecorView().setBackgroundDrawable(null);
        mSwipeBackLayout = new SwipeBackLayout(this);
        // The edge size is the screen width in pixels, e.g. 1080 on a 1080-pixel-wide screen, so
        // the gesture area covers the full width.
        mSwipeBackLayout.setEdgeSize(getResources().getDisplayMetrics().widthPixels);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Attaching in onPostCreate runs after a subclass's onCreate has called setContentView, so
        // the layout wraps content that already exists.
        mSwipeBackLayout.attachToActivity(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rotation changes the screen width, so the edge size is reset to the new width.
        mSwipeBackLayout.setEdgeSize(getResources().getDisplayMetrics().widthPixels);
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // Views that the normal lookup misses are searched for again inside the swipe layout.
        if (v == null)
            v = mSwipeBackLayout.findViewById(id);
        return v;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackLayout.setEnableGesture(enable);
    }
}
