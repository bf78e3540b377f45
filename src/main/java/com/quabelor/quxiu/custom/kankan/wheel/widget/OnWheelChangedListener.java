package com.quabelor.quxiu.custom.kankan.wheel.widget;

public interface OnWheelChangedListener {

    /**
     * Called when the current item of wheel changes from oldValue to newValue.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
