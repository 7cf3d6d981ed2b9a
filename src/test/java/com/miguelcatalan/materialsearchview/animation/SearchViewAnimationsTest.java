package com.miguelcatalan.materialsearchview.animation;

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

/** fadeIn and circularReveal on a laid-out view report start and end to their callback. */
@RunWith(RobolectricTestRunner.class)
public class SearchViewAnimationsTest {
    private final List<String> events = new ArrayList<>();
    private View bar;

    private final SearchViewAnimations.RevealCallback callback = new SearchViewAnimations.RevealCallback() {
        @Override
        public boolean handleStart(View view) {
            events.add("start alpha " + view.getAlpha());
            return false;
        }

        @Override
        public boolean handleEnd(View view) {
            events.add("end alpha " + view.getAlpha());
            return false;
        }

        @Override
        public boolean handleCancel(View view) {
            events.add("cancel");
            return false;
        }
    };

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        bar = new View(activity);
        bar.setVisibility(View.GONE);
        activity.setContentView(bar, new ViewGroup.LayoutParams(300, 56));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fadeInShowsTheViewFromTransparentToOpaque() {
        bar.setAlpha(0.5F);
        SearchViewAnimations.fadeIn(bar, 400, callback);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(0F, bar.getAlpha(), 0F);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(List.of("start alpha 0.0", "end alpha 1.0"), events);
        assertEquals(1F, bar.getAlpha(), 0F);
        // A false answer from the callback lets fadeIn switch the drawing cache on and off again.
        assertEquals(false, bar.isDrawingCacheEnabled());
    }

    @Test
    public void circularRevealShowsTheViewAndReportsStartAndEnd() {
        SearchViewAnimations.circularReveal(bar, callback);
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SearchViewAnimations.animationDuration + 500));
        assertTrue(events.toString(), events.get(0).startsWith("start"));
        assertTrue(events.toString(), events.get(events.size() - 1).startsWith("end"));
    }
}
