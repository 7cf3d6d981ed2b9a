/*
 * A callback carrying a WheelView's old and new values.
 */
package com.tv.screen.mobile.screenmirroring.Callback_cls;

public interface OnWheelChangedListener {
    void onValueChanged(WheelView wheelView, int oldValue, int newValue);
}
