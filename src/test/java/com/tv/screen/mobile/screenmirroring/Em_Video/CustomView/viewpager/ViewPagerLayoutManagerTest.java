/*
 * Checks ViewPagerLayoutManager through an empty anonymous subclass attached to a RecyclerView of
 * 300 by 400 pixels that holds five full-size TextView pages. Touch events are built by hand and
 * dispatched to the list. The main looper is then run in 50 ms steps, so each swipe ends with the
 * list idle before its result is read. A page counts as shown when it is the first completely
 * visible item and its top is at 0.
 */
package com.tv.screen.mobile.screenmirroring.Em_Video.CustomView.viewpager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A subclass attached to a RecyclerView of full-screen pages lays them out and pages one at a time. */
@RunWith(RobolectricTestRunner.class)
public class ViewPagerLayoutManagerTest {
    private RecyclerView list;
    private LinearLayoutManager manager;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        // The subclass body is empty, so only the behaviour it inherits is under test.
        manager = new ViewPagerLayoutManager() {
        };
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView page = new TextView(parent.getContext());
                // MATCH_PARENT both ways makes each page as tall as the list, 400 pixels, which
                // the test checks.
                page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(page) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("video " + position);
            }

            @Override
            public int getItemCount() {
                return 5;
            }
        });
        // A fixed content size keeps page heights and swipe distances in known pixels.
        activity.setContentView(list, new ViewGroup.LayoutParams(300, 400));
        settle();
    }

    private void settle() {
        // Forty steps of 50 ms give two seconds of looper time for layout and for any fling or
        // snap to finish.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** A finger drags the list up by the distance and lifts. */
    private void swipeUp(int distance) {
        long t = SystemClock.uptimeMillis();
        // Down at y 350, then five moves 10 ms apart, each a fifth of the distance; for 150 they
        // reach 320, 290, 260, 230 and 200.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 350, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 150, 350 - distance * i / 5, 0));
        }
        // The last move and the lift share time t+50 and the final position.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 150, 350 - distance, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 150, 350 - distance, 0));
        settle();
        // Scrolling must have stopped by now, or the page checks would read a list still in
        // motion.
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, list.getScrollState());
    }

    private void assertPageShown(int position) {
        assertEquals(position, manager.findFirstCompletelyVisibleItemPosition());
        // Top 0 means the page sits aligned with the list, not just that it is fully visible.
        assertEquals(0, manager.findViewByPosition(position).getTop());
    }

    @Test
    public void aQuickSwipeMovesExactlyOnePage() {
        assertPageShown(0);
        assertEquals(400, list.getChildAt(0).getHeight());
        // 150 pixels is under half of a 400-pixel page and 300 is over half, yet each swipe moves
        // exactly one page.
        swipeUp(150);
        assertPageShown(1);
        swipeUp(300);
        assertPageShown(2);
    }
}
