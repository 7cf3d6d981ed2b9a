/*
 * A callback reporting which item index of a WheelView was clicked.
 */
package com.tv.screen.mobile.screenmirroring.Callback_cls;

public interface OnWheelClickListener {
    void onItemClicked(WheelView wheelView, int itemIndex);
}
