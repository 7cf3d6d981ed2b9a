/*
 * Drives a WheelView under Robolectric with a five-item text adapter, measured at 100 px wide and
 * drawn once in setup, then checks index wrapping, timed scrolls, drags, taps, view recycling and
 * the damped cosine interpolator's curve. Listeners added in setup turn value changes, scroll
 * starts and ends, and clicks into strings, and the tests compare those lists. Touch events carry
 * made-up times 150 ms apart. Frames are advanced with runFrames from GamesSlotMachineTest, so any
 * scroll or drag must be followed by enough frames to finish before its result is read.
 */
package com.tv.screen.mobile.screenmirroring.Callback_cls;

import static com.tv.screen.mobile.screenmirroring.Activity.GamesSlotMachineTest.runFrames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tv.screen.mobile.screenmirroring.Modelcls.ItemRange;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The wheel widget and the damped cosine interpolator. */
@RunWith(RobolectricTestRunner.class)
public class GamesWheelViewTest {
    /**
     * Item width and height in px; five visible items give a 250 px wheel, matching the bitmap in
     * draw().
     */
    private static final int ITEM = 50;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds "started", "finished at N" and "clicked N" in the order the listeners fire.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Holds "old>new" for each current-item change; setup makes none, so the first entries belong
     * to the test.
     */
    private final List<String> changes = new ArrayList<>();
    /**
     * Starts at 0 and only grows, by 150 per event in touch().
     */
    private long touchTime;
    /**
     * One entry per getView call; a null entry means the wheel had no view to hand back for reuse.
     */
    private final List<View> convertViews = new ArrayList<>();
    private WheelView wheel;

    /** Five 50 px text items; records the convert view each request brings. */
    private class Digits extends BaseWheelAdapter {
        @Override
        public int getCount() {
            return 5;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            convertViews.add(convertView);
            // Casting is sound because this adapter only ever creates TextViews, so any view it
            // gets back is one of its own.
            TextView view = convertView != null ? (TextView) convertView : new TextView(context);
            // Fixed 50 by 50 params make each item measure ITEM tall, which the 5 * ITEM height
            // check depends on.
            view.setLayoutParams(new LinearLayout.LayoutParams(ITEM, ITEM));
            view.setText(String.valueOf(index));
            return view;
        }
    }

    @Before
    public void fiveVisibleItemsOfFive() {
        wheel = new WheelView(context, null);
        wheel.setViewAdapter(new Digits());
        wheel.setCyclic(true);
        wheel.addChangingListener((w, oldValue, newValue) -> changes.add(oldValue + ">" + newValue));
        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView w) {
                events.add("finished at " + w.getCurrentItem());
            }

            @Override
            public void onScrollingStarted(WheelView w) {
                events.add("started");
            }
        });
        wheel.addClickingListener((w, index) -> events.add("clicked " + index));
        // Width is exact and height unspecified, so the wheel picks its own height from its items.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, wheel.getMeasuredWidth(), wheel.getMeasuredHeight());
        // Drawing makes the wheel request its item views; these requests are the seven the
        // recycling test counts.
        draw();
        // Clears setup's scroll events so each test sees only its own.
        events.clear();
    }

    private void draw() {
        wheel.draw(new Canvas(Bitmap.createBitmap(100, 250, Bitmap.Config.ARGB_8888)));
    }

    /** A touch event 150 ms after the one before, so a finger held still before lifting flings nothing. */
    private void touch(int action, float y) {
        touchTime += 150;
        // x stays at 50, the middle of the 100 px width; only y varies.
        MotionEvent event = MotionEvent.obtain(0, touchTime, action, 50, y, 0);
        wheel.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aCyclicWheelWrapsIndexesAndTimedScrollsAroundItsItems() {
        assertEquals(5 * ITEM, wheel.getMeasuredHeight());
        // On a five-item cyclic wheel 7 wraps to 2 and -1 wraps to 4, giving the changes 0>2 and
        // 2>4.
        wheel.setCurrentItem(7);
        wheel.setCurrentItem(-1);
        assertEquals(4, wheel.getCurrentItem());

        // Thirteen back from 4 is -9, which wraps to 1; 2500 ms of frames outlasts the 2000 ms
        // scroll.
        wheel.scroll(-13, 2000);
        runFrames(2500);
        assertEquals(1, wheel.getCurrentItem());
        // Three on from 1 is 4, and 600 ms of frames lets the scroll finish.
        wheel.scroll(3, 0);
        runFrames(600);
        assertEquals(4, wheel.getCurrentItem());
        assertEquals("[0>2, 2>4]", changes.subList(0, 2).toString());
        // Changes made during the scrolls vary with frame timing, so only the last is pinned.
        assertTrue(changes.get(changes.size() - 1).endsWith(">4"));
        assertEquals("[started, finished at 1, started, finished at 4]", events.toString());
    }

    @Test
    public void dragsMoveByTheNearestItemAndANonCyclicWheelStopsAtItsEnds() {
        // The finger moves up 1.6 items from item 0, and the wheel settles on item 2, the nearest
        // whole item.
        touch(MotionEvent.ACTION_DOWN, 125);
        touch(MotionEvent.ACTION_MOVE, 125 - 1.6f * ITEM);
        touch(MotionEvent.ACTION_MOVE, 125 - 1.6f * ITEM);
        touch(MotionEvent.ACTION_UP, 125 - 1.6f * ITEM);
        runFrames(600);
        assertEquals(2, wheel.getCurrentItem());
        assertEquals("finished at 2", events.get(events.size() - 1));

        // Now non-cyclic, the drag down by 8.6 items from item 2 stops at item 0 instead of
        // wrapping.
        wheel.setCyclic(false);
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 240);
        touch(MotionEvent.ACTION_MOVE, 240 + 4 * ITEM);
        touch(MotionEvent.ACTION_MOVE, 240 + 4 * ITEM);
        touch(MotionEvent.ACTION_UP, 240 + 4 * ITEM);
        runFrames(600);
        assertEquals(0, wheel.getCurrentItem());

        // A tap clicks the item under the finger; a disabled wheel ignores the finger
        events.clear();
        // At y 175 the finger is one slot below the centre slot (100 to 150), so with item 0
        // current the tap lands on item 1.
        touch(MotionEvent.ACTION_DOWN, 125 + ITEM);
        touch(MotionEvent.ACTION_UP, 125 + ITEM);
        // The disabled wheel's two-item drag brings neither events nor a change of item.
        wheel.setEnabled(false);
        touch(MotionEvent.ACTION_DOWN, 125);
        touch(MotionEvent.ACTION_MOVE, 25);
        touch(MotionEvent.ACTION_UP, 25);
        runFrames(600);
        assertEquals("[clicked 1]", events.toString());
        assertEquals(0, wheel.getCurrentItem());
    }

    @Test
    public void viewsScrolledOutOfSightComeBackAsConvertViews() {
        // Five visible items and a spare at each end, all new
        assertEquals(7, convertViews.size());
        // Only the last of the seven is checked for null.
        assertNull(convertViews.get(6));
        convertViews.clear();
        // Moving on one item needs one new view, and it comes as a convert view scrolled out of
        // sight.
        wheel.setCurrentItem(1);
        draw();
        assertEquals(1, convertViews.size());
        assertTrue(convertViews.get(0) instanceof TextView);

        // The recycler's own arithmetic: children for items 5..9 kept to the range 7..9
        LinearLayout layout = new LinearLayout(context);
        List<View> children = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            children.add(new View(context));
            layout.addView(children.get(i));
        }
        // The wheel is still cyclic here, which decides where removed children go.
        ViewRecycler recycler = new ViewRecycler(wheel);
        // Children stand for items 5 to 9 and the range keeps 7 to 9, so the two children for
        // items 5 and 6 are removed and 7, the new first index, is returned.
        assertEquals(7, recycler.recycleItems(layout, 5, new ItemRange(7, 3)));
        assertEquals(3, layout.getChildCount());
        // Cached views come back in the order they were removed, then null once none are left.
        assertSame(children.get(0), recycler.getCachedView());
        assertSame(children.get(1), recycler.getCachedView());
        assertNull(recycler.getCachedView());
        wheel.setCyclic(false);
        layout.removeAllViews();
        layout.addView(children.get(0));
        // On the now non-cyclic wheel a child for index -1, outside items 0 to 4, goes to the
        // scrap store instead and comes back from getScrapView.
        recycler.recycleItems(layout, -1, new ItemRange(0, 1));
        assertSame(children.get(0), recycler.getScrapView());
    }

    @Test
    public void theDampedCosineStartsAtZeroOvershootsAndSettlesOnOne() {
        DampedCosineInterpolator curve = new DampedCosineInterpolator(1, 10);
        assertEquals(0f, curve.getInterpolation(0f), 1e-6);
        // At input 1 the value is 1 - e^-1 cos 10; cos 10 is about -0.839, so the value is about
        // 1.31, hence the overshoot past 1.3 checked next.
        assertEquals(1 + Math.exp(-1) * -Math.cos(10), curve.getInterpolation(1f), 1e-5);
        assertTrue(curve.getInterpolation(1f) > 1.3f);
        // Each sampled value stays within e^-f of 1, so the swing shrinks as the input grows.
        for (float f = 0.05f; f <= 4f; f += 0.05f) {
            assertTrue(Math.abs(curve.getInterpolation(f) - 1) <= Math.exp(-f) + 1e-6);
        }
        // With a first argument of 0.1 the curve is within 1e-6 of 1 by input 2.
        assertEquals(1f, new DampedCosineInterpolator(0.1, 10).getInterpolation(2f), 1e-6);
    }
}
