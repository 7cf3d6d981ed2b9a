/*
 * Tests the status feed fragment shown by ActivityFunnyTiktikHot: its first and appended pages,
 * the language row that changes the source, the grid's span rule and the retries after failed
 * requests. Each test starts the local server and saves the api host property. close() restores
 * that property, because two tests point it elsewhere to make requests fail. Expected ids are
 * fetched directly from the server with the forms checked here and compared as sets, so only which
 * videos are present is checked, not their order.
 */
package ui.popular;

import static com.tv.screen.mobile.screenmirroring.Activity.ProfileFlowTest.open;
import static com.tv.screen.mobile.screenmirroring.Em_Video.Activity.VideoStatusWait.ids;
import static com.tv.screen.mobile.screenmirroring.Em_Video.Activity.VideoStatusWait.settle;
import static com.tv.screen.mobile.screenmirroring.Em_Video.Activity.VideoStatusWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;

import com.tv.screen.mobile.screenmirroring.Activity.Em_One;
import com.tv.screen.mobile.screenmirroring.Em_Video.Activity.ActivityFunnyTiktikHot;
import com.tv.screen.mobile.screenmirroring.R;

import common.video.status.ui.main.content.model.VideoItem;
import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/** The video status feed, and the paging, retry and span rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class VideoStatusFeedTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The api base url set by the local server, kept so tests that change the property can restore
     * it.
     */
    private String apiUrl;

    @Before
    public void startServer() {
        LocalServer.startForApp();
        apiUrl = System.getProperty("api.media.example.url");
    }

    @After
    public void close() {
        // Restored before teardown, so later tests reach the real api paths again.
        System.setProperty("api.media.example.url", apiUrl);
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private PopularVideosFragment openFeed(Intent intent) {
        ActivityFunnyTiktikHot activity = open(intent, opened);
        // The feed is the fragment placed in the activity's flHomeq container.
        return (PopularVideosFragment) activity.getSupportFragmentManager().findFragmentById(R.id.flHomeq);
    }

    private static Intent statusIntent(String catid) {
        return new Intent(RuntimeEnvironment.getApplication(), ActivityFunnyTiktikHot.class)
                .putExtra("catid", catid).putExtra("where", "status");
    }

    private static Set<String> idsOf(List<VideoItem> items) {
        Set<String> ids = new HashSet<>();
        for (VideoItem item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void videoButtonShowsCategoryGridPagesItAndLanguageTapLoadsThatLanguage() throws Exception {
        ActivityController<Em_One> home = Robolectric.buildActivity(Em_One.class).setup();
        opened.add(home);
        // The home screen's video button must start the status feed; the test opens the intent it
        // queued.
        home.get().findViewById(R.id.iv_video).performClick();
        PopularVideosFragment feed = openFeed(shadowOf(home.get()).getNextStartedActivity());

        Set<String> page1 = new HashSet<>(ids("/categoryjsonportrait.php", "page=1&type=Latest&category=love"));
        Set<String> page2 = new HashSet<>(ids("/categoryjsonportrait.php", "page=2&type=Latest&category=love"));
        // Page 1 for love holds 10 videos, so feed entries 0 to 9 come from page 1 and entries 10
        // to 19 from page 2.
        assertEquals(10, page1.size());
        waitFor(() -> feed.videoList.size() >= 10);
        assertEquals(page1, idsOf(feed.videoList.subList(0, 10)));
        // The language row holds 9 entries.
        assertEquals(9, feed.languageRecyclerView.getAdapter().getItemCount());

        // Near the end of the list the next page is appended (the layout alone reaches the threshold).
        waitFor(() -> feed.videoList.size() >= 20);
        assertEquals(page2, idsOf(feed.videoList.subList(10, 20)));
        // Lets any further page reply arrive before the language tap, so no late reply is mixed
        // into the new list.
        settle();

        feed.languageRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvLanguage).performClick();
        // The tap sets paging back to 1 at once, before the new reply arrives.
        assertEquals(1, feed.page);
        Set<String> punjabi = new HashSet<>(ids("/get_new_video_portrait.php", "page=1&type=Random&language=punjabi"));
        assertEquals(10, punjabi.size());
        waitFor(() -> feed.videoList.size() >= 10 && punjabi.equals(idsOf(feed.videoList.subList(0, 10))));
        // Scrolling now pages that language.
        waitFor(() -> feed.videoList.size() == 11);
        assertEquals(ids("/get_new_video_portrait.php", "page=2&type=Random&language=punjabi").get(0), feed.videoList.get(10).getId());
    }

    @Test
    public void aRecreatedViewShowsTheGridAgainAndTheLanguagesOnce() throws Exception {
        PopularVideosFragment feed = openFeed(statusIntent("love"));
        waitFor(() -> feed.videoList.size() >= 10);
        // Detach and attach destroy and rebuild the fragment's view but keep the fragment object
        // and its fields.
        feed.getParentFragmentManager().beginTransaction().detach(feed).commitNow();
        feed.getParentFragmentManager().beginTransaction().attach(feed).commitNow();
        // Still 9: rebuilding the view must not add the languages a second time.
        assertEquals(9, feed.languageRecyclerView.getAdapter().getItemCount());
        waitFor(() -> feed.videoRecyclerView.getAdapter() != null && feed.videoRecyclerView.getChildCount() > 0);
    }

    @Test
    public void gridGivesEverySeventhCellTheFullRow() throws Exception {
        PopularVideosFragment feed = openFeed(statusIntent("love"));
        waitFor(() -> feed.videoRecyclerView.getLayoutManager() != null);
        GridLayoutManager grid = (GridLayoutManager) feed.videoRecyclerView.getLayoutManager();
        assertEquals(8, grid.getSpanCount());
        for (int position = 0; position < 21; position++) {
            // Positions 6, 13 and 20 take all 8 spans; every other position takes 4, two cells to
            // a row.
            assertEquals("position " + position, position % 7 == 6 ? 8 : 4, grid.getSpanSizeLookup().getSpanSize(position));
        }
    }

    @Test
    public void failedRequestsRetryTheSamePageFourTimes() throws Exception {
        // Every path under this base is unknown to the server, so each request fails.
        System.setProperty("api.media.example.url", apiUrl + "/missing");
        PopularVideosFragment feed = openFeed(statusIntent("love"));
        // The first request plus four retries gives 5 failures; settle then shows that no sixth
        // request follows.
        waitFor(() -> feed.failCount == 5);
        settle();
        assertEquals(5, feed.failCount);
        // Failures do not move the page number past 1.
        assertEquals(1, feed.page);
        assertTrue(feed.videoList.isEmpty());
    }

    /** Stands for the api host: fails as many requests as failNext says and hands the others on. */
    private HttpServer failingApi(AtomicInteger failNext) throws Exception {
        // Port 0 lets the system pick a free port, which is read back after start.
        HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        api.createContext("/", exchange -> {
            byte[] reply = new byte[0];
            // getAndUpdate returns the count before it drops and never goes below 0, so failNext 1
            // fails exactly the next request and forwards the ones after it.
            if (failNext.getAndUpdate(n -> Math.max(0, n - 1)) == 0) {
                // Forwards the request to the real api with the same path, query and body, and
                // returns its reply as is.
                HttpURLConnection c = (HttpURLConnection) new URL(apiUrl + exchange.getRequestURI()).openConnection();
                c.setDoOutput(true);
                c.getOutputStream().write(exchange.getRequestBody().readAllBytes());
                reply = c.getInputStream().readAllBytes();
            }
            // An empty reply goes out as status 500 with no body (length -1); any other reply goes
            // out as 200 with its length.
            exchange.sendResponseHeaders(reply.length > 0 ? 200 : 500, reply.length > 0 ? reply.length : -1);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        api.start();
        // Requests to the api host now pass through this server.
        System.setProperty("api.media.example.url", "http://127.0.0.1:" + api.getAddress().getPort());
        return api;
    }

    @Test
    public void aFailedLoadIsRetriedInItsOwnFeedAndAFailedAppendKeepsTheList() throws Exception {
        // The first request, for page 1, fails once, and the feed must still fill.
        AtomicInteger failNext = new AtomicInteger(1);
        HttpServer api = failingApi(failNext);
        PopularVideosFragment feed = openFeed(statusIntent("love"));
        waitFor(() -> feed.videoList.size() >= 10);
        Set<String> page1 = new HashSet<>(ids("/categoryjsonportrait.php", "page=1&type=Latest&category=love"));
        assertEquals(page1, idsOf(feed.videoList.subList(0, 10)));

        // The next page, asked for by scrolling, fails once.
        waitFor(() -> feed.videoList.size() == 20);
        settle();
        // Arms one failure for the next append, which the scroll below triggers.
        failNext.set(1);
        feed.videoRecyclerView.scrollBy(0, 100);
        // The list grows from 20 to 22 while keeping page 1 at the front, and the page number ends
        // at 3.
        waitFor(() -> feed.videoList.size() == 22);
        assertEquals(page1, idsOf(feed.videoList.subList(0, 10)));
        assertEquals(3, feed.page);
        api.stop(0);
    }
}
