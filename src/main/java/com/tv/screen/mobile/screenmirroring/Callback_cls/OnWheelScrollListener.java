/*
 * A pair of callbacks marking when WheelView scrolling starts and finishes.
 */
package com.tv.screen.mobile.screenmirroring.Callback_cls;

public interface OnWheelScrollListener {
    void onScrollingFinished(WheelView wheelView);

    void onScrollingStarted(WheelView wheelView);
}
