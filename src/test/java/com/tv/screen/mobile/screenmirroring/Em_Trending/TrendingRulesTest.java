/*
 * Checks the rules under the trending browser: paging of video lists, error and retry handling for
 * videos and categories, replacement of stale suggestion queries, and the database search. It
 * reuses TrendingBrowserTest's helpers and its shared opened list. Failure is brought about by
 * pointing the trending.example.url property at a path the server lacks, and
 * LocalServer.startForApp() undoes that, as the retry tests rely on; closeScreens calls it after
 * closing screens so one test's failure does not carry into the next. Screens are opened directly
 * from intents built like the header search's.
 */
package com.tv.screen.mobile.screenmirroring.Em_Trending;

import static com.tv.screen.mobile.screenmirroring.Activity.ProfileFlowTest.open;
import static com.tv.screen.mobile.screenmirroring.Em_Trending.TrendingBrowserTest.*;
import static com.tv.screen.mobile.screenmirroring.Em_Video.Activity.VideoStatusWait.settle;
import static com.tv.screen.mobile.screenmirroring.Em_Video.Activity.VideoStatusWait.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.*;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.*;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.tv.screen.mobile.screenmirroring.Em_Trending.Activity_l.*;
import com.tv.screen.mobile.screenmirroring.Em_Trending.Util_l.Constants;
import com.tv.screen.mobile.screenmirroring.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.net.*;
import java.util.*;

import localserver.LocalServer;
import trending.videos.feed.core.base.common.api.VideoItem;
import trending.videos.feed.core.base.common.database.VideoRepository;

/** The rules the trending browser rests on. */
@RunWith(RobolectricTestRunner.class)
public class TrendingRulesTest {
    @Before
    public void startServer() {
        LocalServer.startForApp();
    }

    @After
    public void closeScreens() {
        // Closes the screens held in the shared static opened list.
        new TrendingBrowserTest().closeScreens();
        LocalServer.startForApp();
    }

    /** Points the trending host at a path the server does not have, so every request fails. */
    private static void trendingServerDown() {
        // Appends /missing to whatever address is set at the time.
        System.setProperty("trending.example.url", System.getProperty("trending.example.url") + "/missing");
    }

    /**
     * Builds the same extras a header search sends, so the list screen can be opened without the
     * trending screen.
     */
    private static Intent search(String value, int identifier) {
        return new Intent(RuntimeEnvironment.getApplication(), SearchByValueActivity.class)
                .putExtra("extra_identifyer", identifier).putExtra("extra_search_value", value)
                .putExtra("extra_video_indentifyer", Constants.GRID_TYPE);
    }

    @Test
    public void pagesOf24AreCountedFromTheTotalWithPlaceholdersAndALoadingRow() throws Exception {
        // A title search for nothing lists all 26 grid videos: two pages.
        SearchByValueActivity all = open(search("", 10), opened);
        // 26 grid videos in pages of 24 give a first page of 24 videos plus five placeholders, 29
        // rows.
        RecyclerView list = videos(all, 29);
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup();
        for (int i = 0; i < 29; i++) {
            // Placeholders (type 4) sit at rows 5, 10, 15, 20 and 25 among the video rows (type
            // 0); every row spans one column.
            boolean placeholder = i == 5 || i == 10 || i == 15 || i == 20 || i == 25;
            assertEquals("row " + i, placeholder ? 4 : 0, list.getAdapter().getItemViewType(i));
            assertEquals(1, spans.getSpanSize(i));
        }
        View toTop = all.findViewById(R.id.imgTotheTop);
        assertEquals(View.GONE, toTop.getVisibility());
        list.scrollToPosition(28);
        settle();
        // The to-top button shows only once the list is scrolled away from the top.
        assertEquals(View.VISIBLE, toTop.getVisibility());

        drag(list);
        // Asking for more adds a loading row (type 5) spanning both columns, making 30.
        assertEquals(30, list.getAdapter().getItemCount());
        assertEquals(5, list.getAdapter().getItemViewType(29));
        assertEquals(2, spans.getSpanSize(29));
        drag(list);
        // A second drag while the page loads adds no second loading row.
        assertEquals(30, list.getAdapter().getItemCount());
        // The loading row gives way to the last 2 of 26 videos: 29 + 2 = 31 rows, with no
        // placeholder at row 30.
        waitFor(() -> list.getAdapter().getItemCount() == 31);
        assertEquals(0, list.getAdapter().getItemViewType(30));
        list.scrollToPosition(30);
        settle();
        List<String> shown = titles(list);
        assertEquals(List.of("Street Dance Battle", "Bhangra Beats"), shown.subList(shown.size() - 2, shown.size()));

        drag(list);
        settle();
        // All 26 are loaded, so a further drag asks for nothing more.
        assertEquals(31, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        settle();
        assertEquals(View.GONE, toTop.getVisibility());
    }

    @Test
    public void aFailedVideoPageShowsTheErrorAndTheNextScrollRetriesThatPage() throws Exception {
        trendingServerDown();
        SearchByValueActivity dance = open(search("Dance", 12), opened);
        TextView error = dance.findViewById(R.id.txtError);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        // The failed first page shows the error and leaves the list empty.
        assertEquals("Could not load videos", error.getText().toString());
        assertEquals(0, ((RecyclerView) dance.findViewById(R.id.recyclerSearchedVideo)).getAdapter().getItemCount());

        LocalServer.startForApp();
        drag(dance.findViewById(R.id.recyclerSearchedVideo));
        // With the server back, the drag retries that page and hides the error at once.
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("Wedding Sangeet", allTitles(videos(dance, 5)).get(0));
    }

    @Test
    public void categoriesThatFailShowTheErrorImageAndRetryAndRetryLoadsAgain() throws Exception {
        // The current network is saved so it can be put back after testing the offline case.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        trendingServerDown();
        Screen_Selact screen = openTrending();
        View page = page(screen, 0);
        TextView error = page.findViewById(R.id.txtError);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        // With no active network the page reports no internet and shows the error image and retry
        // button.
        assertEquals("No internet", error.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.imgError).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btnRetry).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        page.findViewById(R.id.btnRetry).performClick();
        // Retry hides the error at once; with the network back but the server still failing, the
        // error returns with different text.
        assertEquals(View.GONE, error.getVisibility());
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Could not load categories", error.getText().toString());

        LocalServer.startForApp();
        page.findViewById(R.id.btnRetry).performClick();
        RecyclerView grid = page.findViewById(R.id.recyclerCategories);
        // With the server back, retry loads all eight categories and hides the error and retry
        // button.
        waitFor(() -> grid.getAdapter().getItemCount() == 8);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.btnRetry).getVisibility());
    }

    @Test
    public void aNewerSuggestionQueryReplacesTheTaskOfAnOlderOne() throws Exception {
        // Suggestions read the database, so it is filled first.
        fillDatabase(openTrending());
        SearchByValueActivity search = open(search("night", 10), opened);
        videos(search, 2);
        search.findViewById(R.id.action_search).performClick();
        RecyclerView suggestions = search.findViewById(R.id.recyclerSuggestion);
        int[] changes = {0};
        suggestions.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        MaterialSearchView searchView = search.findViewById(R.id.search_view);
        // "m" is typed and at once replaced by "mo".
        searchField(searchView).setText("m");
        searchField(searchView).setText("mo");
        waitFor(() -> suggestions.getChildCount() == 3);
        settle();
        assertEquals(List.of("Morning Run", "Robot Moves", "Morning Aarti"), titles(suggestions));
        // The adapter changed only once, so the older "m" query's result never reached the list.
        assertEquals(1, changes[0]);
    }

    @Test
    public void theDatabaseSearchFindsTheQueryWithinItsTypeMostDownloadedFirst() {
        VideoRepository repository = new VideoRepository(RuntimeEnvironment.getApplication());
        // Titles carry % and ' characters; the first three go in as grid videos, the last as a
        // list video.
        String[] titles = {"50% Off", "500 Offers", "Rock'n'Roll", "50% Sale"};
        int[] downloads = {5, 9, 3, 50};
        for (int i = 0; i < titles.length; i++) {
            VideoItem item = new VideoItem();
            item.setId(String.valueOf(i));
            item.setTitle(titles[i]);
            item.setDownloads(downloads[i]);
            repository.insert(new ArrayList<>(List.of(item)), i < 3 ? Constants.GRID_TYPE : Constants.LIST_TYPE);
        }
        // Each case is the type number passed to search, the query, then the titles expected: 1
        // finds the grid inserts, 2 the list one, most downloaded first (9 before 5), and K'N'r
        // finds Rock'n'Roll regardless of case.
        String[][] cases = {{"1", "50", "500 Offers", "50% Off"}, {"1", "K'N'r", "Rock'n'Roll"}, {"2", "50", "50% Sale"}};
        for (String[] c : cases) {
            List<String> found = new ArrayList<>();
            for (VideoItem item : repository.search(c[1], Integer.parseInt(c[0]))) {
                found.add(item.getTitle());
            }
            // The query is the message, so a failing case names itself.
            assertEquals(c[1], List.of(c).subList(2, c.length), found);
        }
    }
}
