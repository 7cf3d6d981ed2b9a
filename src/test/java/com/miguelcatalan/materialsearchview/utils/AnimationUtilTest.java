/*
 * Runs AnimationUtil's fade-in and circular reveal on a 300 by 56 view that starts hidden,
 * advancing the main looper's clock until the animations finish. The callback records each event
 * together with the view's alpha at that moment. The event list therefore shows both the order of
 * the callbacks and the alpha when each one fired.
 */
package com.miguelcatalan.materialsearchview.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** fadeInView and reveal on a laid-out view report start and end to their callback. */
@RunWith(RobolectricTestRunner.class)
public class AnimationUtilTest {
    private final List<String> events = new ArrayList<>();
    private View bar;

    /**
     * Each method returns false; the fade test's last check depends on that answer.
     */
    private final AnimationUtil.AnimationListener callback = new AnimationUtil.AnimationListener() {
        @Override
        public boolean onAnimationStart(View view) {
            events.add("start alpha " + view.getAlpha());
            return false;
        }

        @Override
        public boolean onAnimationEnd(View view) {
            events.add("end alpha " + view.getAlpha());
            return false;
        }

        @Override
        public boolean onAnimationCancel(View view) {
            events.add("cancel");
            return false;
        }
    };

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        bar = new View(activity);
        // Starting as GONE shows that each call makes the view visible by itself.
        bar.setVisibility(View.GONE);
        activity.setContentView(bar, new ViewGroup.LayoutParams(300, 56));
        // Running pending main-thread work lets the view be laid out before any animation starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fadeInShowsTheViewFromTransparentToOpaque() {
        // A non-zero starting alpha shows that fadeInView resets it to 0 itself.
        bar.setAlpha(0.5F);
        AnimationUtil.fadeInView(bar, AnimationUtil.ANIMATION_DURATION_MEDIUM, callback);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(0F, bar.getAlpha(), 0F);

        // Advancing the clock 500 ms lets the medium-duration animation end; a cancel event would
        // break the exact list check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(List.of("start alpha 0.0", "end alpha 1.0"), events);
        assertEquals(1F, bar.getAlpha(), 0F);
        // A false answer from the callback lets fadeInView switch the drawing cache on and off
        // again.
        assertEquals(false, bar.isDrawingCacheEnabled());
    }

    @Test
    public void circularRevealShowsTheViewAndReportsStartAndEnd() {
        AnimationUtil.reveal(bar, callback);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Waits the medium duration plus 500 ms. Only the first and last events are checked, by
        // prefix, so their alpha values do not matter, and the message prints the whole list on
        // failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AnimationUtil.ANIMATION_DURATION_MEDIUM + 500));
        assertTrue(events.toString(), events.get(0).startsWith("start"));
        assertTrue(events.toString(), events.get(events.size() - 1).startsWith("end"));
    }
}
