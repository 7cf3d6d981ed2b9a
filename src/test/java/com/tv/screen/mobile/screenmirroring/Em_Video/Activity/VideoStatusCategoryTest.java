/*
 * Drives the status category screen end to end against the local server. The feed's category icon
 * starts the category activity, whose list must match the items of the server's category.php in
 * count and order, and whose grid must use the span sizes checked here. Tapping the second
 * category must start a feed with that category's id and the "status" source. That feed's first
 * tap must then fill PlaybackQueue with the ids the server returns for page 1 of that category.
 * Each activity opened goes into one list, which the @After method tears down.
 */
package com.tv.screen.mobile.screenmirroring.Em_Video.Activity;

import static com.tv.screen.mobile.screenmirroring.Activity.ProfileFlowTest.open;
import static com.tv.screen.mobile.screenmirroring.Em_Video.Activity.VideoStatusWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.screen.mobile.screenmirroring.R;

import localserver.LocalServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import common.video.status.ui.main.content.data.PlaybackQueue;
import common.video.status.ui.main.content.model.VideoItem;

/** The status categories open from the feed's category icon. */
@RunWith(RobolectricTestRunner.class)
public class VideoStatusCategoryTest {
    /**
     * Controllers of the activities started through open; close() pauses, stops and destroys each
     * of them in that order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * JUnit runs this after each test, even one that fails, so the next test does not start with
     * the previous screens still resumed.
     */
    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void categoryIconListsCategoriesAndATapOpensThatCategorysFeed() throws Exception {
        // Started before any activity opens, so the activities' requests and the direct reads
        // below reach it.
        LocalServer.startForApp();
        ActivityFunnyTiktikHot feed = open(new Intent(RuntimeEnvironment.getApplication(), ActivityFunnyTiktikHot.class)
                .putExtra("catid", "love").putExtra("where", "status"), opened);
        feed.findViewById(R.id.ivCat).performClick();
        // getNextStartedActivity removes the intent that the click queued, so a later call sees
        // only newer starts.
        ActivityVideoStatusCategory screen = open(shadowOf(feed).getNextStartedActivity(), opened);

        // The categories are read straight from the server, the same reply the screen should show,
        // so the test hard-codes none of them.
        JSONArray served = new JSONObject(new String(VideoStatusWait.get(System.getProperty("content.example.url")
                + "/designgallery/xstatus/category.php"), "UTF-8")).getJSONArray("items");
        // waitFor runs the main looper for at most 10 s until an adapter exists; reading the count
        // before that could find no adapter.
        waitFor(() -> screen.categoryList.getAdapter() != null);
        assertEquals(served.length(), screen.categoryList.getAdapter().getItemCount());
        for (int i = 0; i < served.length(); i++) {
            // Order is checked as well as count: on-screen item i must carry the id of reply item
            // i.
            assertEquals(served.getJSONObject(i).getString("id"), screen.categories.get(i).getId());
        }
        GridLayoutManager grid = (GridLayoutManager) screen.categoryList.getLayoutManager();
        // With 8 spans, size 4 puts two cells in a row and size 8 gives a cell the whole row;
        // position 5 is a half cell and position 6 a full one.
        assertEquals(8, grid.getSpanCount());
        assertEquals(4, grid.getSpanSizeLookup().getSpanSize(5));
        assertEquals(8, grid.getSpanSizeLookup().getSpanSize(6));

        // Position 1 must already be laid out, or findViewHolderForAdapterPosition returns null.
        screen.categoryList.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        String id = served.getJSONObject(1).getString("id");
        assertEquals(id, next.getStringExtra("catid"));
        assertEquals("status", next.getStringExtra("where"));
        RecyclerView videos = open(next, opened).findViewById(R.id.rvVideo);
        // Posts the form for page 1 of the Latest type for the chosen id to get the ids the opened
        // feed should hold.
        List<String> expected = VideoStatusWait.ids("/categoryjsonportrait.php", "page=1&type=Latest&category=" + id);
        waitFor(() -> videos.getAdapter() != null && videos.findViewHolderForAdapterPosition(0) != null);
        // The feed hands its list to the player's queue when a video is tapped.
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        Set<String> shown = new HashSet<>();
        // Only the first expected.size() queue entries are compared, and as a set, so entries
        // beyond page 1 or a different order do not fail the test.
        for (VideoItem item : PlaybackQueue.videos.subList(0, expected.size())) {
            shown.add(item.getId());
        }
        assertEquals(new HashSet<>(expected), shown);
    }
}
