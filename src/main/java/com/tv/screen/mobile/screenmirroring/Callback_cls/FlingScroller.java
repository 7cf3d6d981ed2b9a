/*
 * Turns vertical touch movement and flings into integer deltas for a ScrollListener. Finger moves
 * report deltas straight from onTouchEvent, while a GestureDetector hands flings to a Scroller
 * whose position a Handler steps by re-posting itself until the Scroller finishes. A finished
 * scroll calls onSettled and then runs a second pass that ends the drag, and the dragging flag
 * makes each onDragEnd follow a matching onStartDrag.
 */
package com.tv.screen.mobile.screenmirroring.Callback_cls;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FlingScroller {
    private boolean dragging;
    private GestureDetector gestureDetector;
    private int lastScrollY;
    private float lastTouchY;
    private ScrollListener listener;
    private Scroller scroller;
    private Context context;
    // Message 0 drives the scroll itself, message 1 the settling pass that follows it
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            FlingScroller.this.scroller.computeScrollOffset();
            int currY = FlingScroller.this.scroller.getCurrY();
            // The delta is the old position minus the new one, so a fling moving from 0 to -30
            // reports +30, the same sign a downward finger move gives in onTouchEvent, because
            // flings run with negated velocity.
            int dy = FlingScroller.this.lastScrollY - currY;
            FlingScroller.this.lastScrollY = currY;
            if (dy != 0) {
                FlingScroller.this.listener.onScrolled(dy);
            }
            // Both values are ints, so a gap under 1 means the target is reached; forcing the
            // finish ends the loop even if the duration has not run out.
            if (Math.abs(currY - FlingScroller.this.scroller.getFinalY()) < 1) {
                FlingScroller.this.scroller.forceFinished(true);
            }
            if (FlingScroller.this.scroller.isFinished()) {
                if (msg.what == 0) {
                    FlingScroller.this.onScrollFinished();
                } else {
                    FlingScroller.this.endDrag();
                }
            } else {
                // Re-posting the same what with no delay steps the Scroller once per turn of the
                // looper.
                FlingScroller.this.scrollHandler.sendEmptyMessage(msg.what);
            }
        }
    };
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float velocityX, float velocityY) {
            FlingScroller.this.lastScrollY = 0;
            // Starting at 0 keeps the Scroller and lastScrollY on the same origin, and the Y
            // limits leave the fling practically unbounded.
            FlingScroller.this.scroller.fling(0, FlingScroller.this.lastScrollY, 0, (int) -velocityY, 0, 0, -2147483647, Integer.MAX_VALUE);
            FlingScroller.this.restartMessage(0);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2, float distanceX, float distanceY) {
            return true;
        }
    };

    public interface ScrollListener {
        void onDragEnd();

        void onScrolled(int i);

        void onSettled();

        void onStartDrag();
    }

    public FlingScroller(Context context, ScrollListener listener) {
        // Long press is disabled so a held finger still gets scroll and fling callbacks from the
        // detector.
        this.gestureDetector = new GestureDetector(context, this.gestureListener);
        this.gestureDetector.setIsLongpressEnabled(false);
        this.scroller = new Scroller(context);
        this.listener = listener;
        this.context = context;
    }

    private void clearMessages() {
        this.scrollHandler.removeMessages(0);
        this.scrollHandler.removeMessages(1);
    }

    private void onScrollFinished() {
        this.listener.onSettled();
        restartMessage(1);
    }

    private void restartMessage(int what) {
        clearMessages();
        this.scrollHandler.sendEmptyMessage(what);
    }

    private void startDrag() {
        if (!this.dragging) {
            this.dragging = true;
            this.listener.onStartDrag();
        }
    }

    void endDrag() {
        if (this.dragging) {
            this.listener.onDragEnd();
            this.dragging = false;
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.lastTouchY = event.getY();
                // A down event cancels any running scroll and its messages, so a new touch never
                // mixes with an old fling.
                this.scroller.forceFinished(true);
                clearMessages();
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (event.getY() - this.lastTouchY);
                if (dy != 0) {
                    startDrag();
                    this.listener.onScrolled(dy);
                    this.lastTouchY = event.getY();
                    break;
                }
                break;
        }
        // When the detector reports no fling for the release, the gesture is closed here:
        // onSettled, then message 1 ends the drag.
        if (!this.gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            onScrollFinished();
        }
        return true;
    }

    /**
     * Deltas are old minus new Y, so startScroll(120, 0) runs for 400 ms and hands the listener
     * deltas summing to -120.
     */
    public void startScroll(int dy, int duration) {
        this.scroller.forceFinished(true);
        this.lastScrollY = 0;
        if (duration == 0) {
            duration = 400;
        }
        this.scroller.startScroll(0, 0, 0, dy, duration);
        restartMessage(0);
        startDrag();
    }

    public void setInterpolator(Interpolator interpolator) {
        this.scroller.forceFinished(true);
        // The interpolator can only be given when a Scroller is built, so the running one is
        // stopped and replaced.
        this.scroller = new Scroller(this.context, interpolator);
    }

    public void stopScroll() {
        // Pending messages stay queued, so the next one sees a finished Scroller and runs the
        // usual finish path.
        this.scroller.forceFinished(true);
    }
}
