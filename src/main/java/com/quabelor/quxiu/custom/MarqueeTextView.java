/*
 * TextView whose isFocused always returns true and whose onFocusChanged does nothing, not even the
 * superclass work. A marquee ellipsize therefore keeps scrolling even while another view holds
 * focus.
 */
package com.quabelor.quxiu.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 始终视为获得焦点的跑马灯TextView
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean isFocused() {
        // 必须获取焦点---因为实现滚动必须是运行状态
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        // 忽略焦点变化，保持滚动
    }

}
