/*
 * Walks the trending browser as a user would: from the home screen's trending button to the tabbed
 * trending screen, its category pages, the video list and search screen, and the player, all
 * against LocalServer, which is started before each test. Static helpers find pages, rows and
 * labels, make gestures, fill the video database and fire header searches; TrendingRulesTest
 * imports them too. Each screen brought up is added to the shared opened list, and closeScreens
 * tears them all down after every test. Loading is asynchronous, so checks wait with waitFor or
 * settle before reading lists.
 */
package com.tv.screen.mobile.screenmirroring.Em_Trending;

import static com.tv.screen.mobile.screenmirroring.Activity.ProfileFlowTest.open;
import static com.tv.screen.mobile.screenmirroring.Em_Video.Activity.VideoStatusWait.settle;
import static com.tv.screen.mobile.screenmirroring.Em_Video.Activity.VideoStatusWait.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.os.Looper;
import android.os.SystemClock;
import android.view.*;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.*;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.tv.screen.mobile.screenmirroring.Activity.Em_One;
import com.tv.screen.mobile.screenmirroring.Em_Trending.Activity_l.*;
import com.tv.screen.mobile.screenmirroring.Em_Trending.Util_l.Constants;
import com.tv.screen.mobile.screenmirroring.Em_Trending.service_ls.BackgroundService;
import com.tv.screen.mobile.screenmirroring.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;

import app.category.ui.CategoriesPageFragment;
import app.mirror.trending.category.browse.list.adapter.CategoriesAdapter;
import localserver.LocalServer;
import trending.videos.feed.core.base.common.database.VideoRepository;

/** The trending browser, screen by screen, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class TrendingBrowserTest {
    /**
     * Static so the static helpers and TrendingRulesTest can add to it; closeScreens empties it
     * after each test.
     */
    static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() {
        LocalServer.startForApp();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            // Pause, stop and destroy, in lifecycle order, for every screen opened during the
            // test, the home screen included.
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /** The user taps the trending button on the home screen. */
    static Screen_Selact openTrending() throws Exception {
        // setup() takes the home screen through create, start and resume before its button is
        // tapped.
        ActivityController<Em_One> home = Robolectric.buildActivity(Em_One.class).setup();
        opened.add(home);
        home.get().findViewById(R.id.iv_trending).performClick();
        // The trending screen is the activity the tap started; opened is passed along so it is
        // closed with the others.
        return open(shadowOf(home.get()).getNextStartedActivity(), opened);
    }

    static View page(Screen_Selact screen, int position) {
        // The "android:switcher:<pager id>:<position>" tag is the one FragmentPagerAdapter gives
        // its fragments, so this finds the page fragment at that position.
        return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
    }

    static RecyclerView categories(Screen_Selact screen, int position) throws InterruptedException {
        RecyclerView grid = page(screen, position).findViewById(R.id.recyclerCategories);
        // Waits until categories have arrived and at least one row is laid out, since row lookups
        // read laid-out children.
        waitFor(() -> grid.getAdapter().getItemCount() > 0 && grid.getChildCount() > 0);
        return grid;
    }

    /** The title or name a row shows, null for other rows. */
    static String label(View row) {
        // The ids are tried in order and the first present wins: video rows, suggestion rows, then
        // category rows.
        for (int id : new int[]{R.id.txtVideoTitle, R.id.txtSuggestion, R.id.txtCategoryName}) {
            if (row.findViewById(id) != null) {
                return ((TextView) row.findViewById(id)).getText().toString();
            }
        }
        return null;
    }

    static View row(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (label.equals(label(list.getChildAt(i)))) {
                return list.getChildAt(i);
            }
        }
        // Throwing AssertionError fails the test with the missing label named.
        throw new AssertionError("no row " + label);
    }

    /** The labels of the laid-out rows, in order. */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Only laid-out children are read, so rows off screen are left out; allTitles covers a
        // whole list.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (label(list.getChildAt(i)) != null) {
                titles.add(label(list.getChildAt(i)));
            }
        }
        return titles;
    }

    /** The labels of all rows, scrolling through the list. */
    static List<String> allTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled into view and the main looper run 50 ms so the list lays
            // it out; without that the view holder can be null.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            String label = label(list.findViewHolderForAdapterPosition(i).itemView);
            if (label != null) {
                titles.add(label);
            }
        }
        return titles;
    }

    static SearchByValueActivity openCategory(Screen_Selact screen, int position, String name) throws Exception {
        // Tapping the row starts the video list screen, which is then brought up.
        row(categories(screen, position), name).performClick();
        return open(shadowOf(screen).getNextStartedActivity(), opened);
    }

    static RecyclerView videos(SearchByValueActivity activity, int rows) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recyclerSearchedVideo);
        // rows counts every adapter item, non-video rows included, and the exact count also waits
        // out a partial load.
        waitFor(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return list;
    }

    static void gesture(View view, float x0, float y0, float x1, float y1) {
        // Down at the start point, ten evenly spaced moves 10 ms apart, then up at 110 ms;
        // dragging from y 250 to y 0 moves 25 px per step.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    static void drag(View list) {
        // An upward 250 px drag scrolls a list toward its end, which is how the paging tests ask
        // for more.
        gesture(list, 100, 250, 100, 0);
    }

    static EditText searchField(MaterialSearchView searchView) {
        // Reaches the text field as the second child of the search view's first child, so it
        // depends on MaterialSearchView's layout.
        return (EditText) ((ViewGroup) searchView.getChildAt(0)).getChildAt(1);
    }

    /** Runs the service the trending screen started until the database holds every video. */
    static void fillDatabase(Screen_Selact screen) throws InterruptedException {
        // Builds the service the trending screen asked to start and gives it one start command
        // with flags 0 and start id 1.
        Robolectric.buildService(BackgroundService.class, shadowOf(screen).getNextStartedService()).create().startCommand(0, 1);
        VideoRepository repository = new VideoRepository(RuntimeEnvironment.getApplication());
        // The database is full once the last-update stamps for both the grid and list types hold
        // these exact values.
        waitFor(() -> repository.lastUpdated(Constants.GRID_TYPE) == 1702160000L
                && repository.lastUpdated(Constants.LIST_TYPE) == 1702678400L);
    }

    static Intent searchFromHeader(Screen_Selact screen, String query) {
        // Only page 0's header is used; the search action on it starts the next screen, whose
        // intent is returned unopened.
        EditText header = page(screen, 0).findViewById(R.id.edtSearch);
        header.setText(query);
        header.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return shadowOf(screen).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void trendingOpensOnePagePerVideoTypeWithSwipeOffAndTheLastTabBroadcasts() throws Exception {
        Screen_Selact screen = openTrending();
        // Opening the trending screen starts BackgroundService.
        assertEquals(BackgroundService.class.getName(), shadowOf(screen).getNextStartedService().getComponent().getClassName());
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        // Page 0 has to finish loading before tabs and fragments are checked.
        categories(screen, 0);
        assertEquals(2, tabs.getTabCount());
        assertTrue(screen.getSupportFragmentManager().getFragments().get(0) instanceof CategoriesPageFragment);

        ViewPager pager = screen.findViewById(R.id.view_pager);
        // A 290 px swipe left leaves the pager on page 0, so swiping between pages is off.
        gesture(pager, 300, 200, 10, 200);
        settle();
        assertEquals(0, pager.getCurrentItem());

        List<String> received = new ArrayList<>();
        // The action string is matched exactly as the screen sends it.
        LocalBroadcastManager.getInstance(screen).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        }, new IntentFilter("brodcast_refrash_saved_list"));
        // Selecting the second tab moves the pager and sends the broadcast once.
        tabs.getTabAt(1).select();
        settle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(List.of("brodcast_refrash_saved_list"), received);

        // After 3 and then -1 for page 1 its tab reads List (2), and the tab count stays 2, so
        // updating a page adds no tabs.
        screen.updatePage(1, 3);
        screen.updatePage(1, -1);
        assertEquals("List (2)", tabs.getTabAt(1).getText().toString());
        assertEquals(2, tabs.getTabCount());
    }

    @Test
    public void aPageListsItsCategoriesHidesItsSearchHeaderOnScrollAndSearches() throws Exception {
        Screen_Selact screen = openTrending();
        RecyclerView grid = categories(screen, 0);
        // Page 0 holds eight items; item 6 is an ad spanning both grid columns while item 5 spans
        // one.
        assertEquals(8, grid.getAdapter().getItemCount());
        assertEquals(CategoriesAdapter.TYPE_AD, grid.getAdapter().getItemViewType(6));
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup().getSpanSize(6));
        assertEquals(1, ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup().getSpanSize(5));
        assertEquals("Dance", titles(grid).get(0));
        assertEquals(3, categories(screen, 1).getAdapter().getItemCount());

        View header = page(screen, 0).findViewById(R.id.llSearchHeader);
        // Scrolling down 60 px hides the search header; scrolling far back up shows it again.
        grid.scrollBy(0, 60);
        waitFor(() -> header.getVisibility() == View.GONE);
        grid.scrollBy(0, -1000);
        waitFor(() -> header.getVisibility() == View.VISIBLE);

        SwipeRefreshLayout refresh = page(screen, 0).findViewById(R.id.swipeToRefresh);
        // Pulling 800 px down from the top starts the refresh.
        gesture(refresh, 100, 10, 100, 810);
        assertTrue(refresh.isRefreshing());
        // The layout calls its listener at the end of a view animation, which runs only when drawn.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor(() -> !refresh.isRefreshing());
        // After the refresh the grid still holds eight items, so reloading replaces rather than
        // appends.
        assertEquals(8, grid.getAdapter().getItemCount());

        Intent started = searchFromHeader(screen, "night");
        assertEquals(SearchByValueActivity.class.getName(), started.getComponent().getClassName());
        // A header search opens the list screen with identifier 10, the title search
        // TrendingRulesTest also uses, the query and the grid type.
        assertEquals(10, started.getIntExtra("extra_identifyer", -1));
        assertEquals("night", started.getStringExtra("extra_search_value"));
        assertEquals(Constants.GRID_TYPE, started.getIntExtra("extra_video_indentifyer", -1));
    }

    @Test
    public void aCategoryOpensItsVideosAsAGridOnTheGridPageAndAsAListOnTheListPage() throws Exception {
        Screen_Selact screen = openTrending();
        SearchByValueActivity dance = openCategory(screen, 0, "Dance");
        Intent intent = dance.getIntent();
        // A category opens with identifier 12 and its name as both search value and title, with
        // the grid type since it came from the grid page.
        assertEquals(12, intent.getIntExtra("extra_identifyer", -1));
        assertEquals("Dance", intent.getStringExtra("extra_search_value"));
        assertEquals("Dance", intent.getStringExtra("extra_searched_image_title"));
        assertEquals(Constants.GRID_TYPE, intent.getIntExtra("extra_video_indentifyer", -1));
        RecyclerView list = videos(dance, 5);
        assertEquals("Dance", text(dance, R.id.txtTitle));
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // All five videos in the order shown, read by scrolling each into view.
        assertEquals(List.of("Wedding Sangeet", "Robot Moves", "Garba Night", "Street Dance Battle", "Bhangra Beats"), allTitles(list));

        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        settle();
        SearchByValueActivity news = openCategory(screen, 1, "News");
        assertEquals(13, news.getIntent().getIntExtra("extra_identifyer", -1));
        list = videos(news, 3);
        // The list page's category uses a plain list, not a grid.
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(List.of("City Traffic", "Market Today", "Monsoon Update"), allTitles(list));
    }

    @Test
    public void searchSuggestsFromTheDatabaseAndReloadsForASuggestionOrAQuery() throws Exception {
        Screen_Selact screen = openTrending();
        // Suggestions come from the database, so it is filled before searching.
        fillDatabase(screen);
        categories(screen, 0);
        SearchByValueActivity search = open(searchFromHeader(screen, "night"), opened);
        assertEquals(List.of("Lonely Night", "Garba Night"), titles(videos(search, 2)));

        MaterialSearchView searchView = search.findViewById(R.id.search_view);
        RecyclerView suggestions = search.findViewById(R.id.recyclerSuggestion);
        search.findViewById(R.id.action_search).performClick();
        assertTrue(searchView.isSearchOpen());
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        searchField(searchView).setText("mo");
        waitFor(() -> suggestions.getChildCount() == 3);
        // Typing "mo" suggests three titles holding it anywhere, in any case, as Robot Moves
        // shows.
        assertEquals(List.of("Morning Run", "Robot Moves", "Morning Aarti"), titles(suggestions));

        // Tapping the second suggestion closes search, hides suggestions and reloads the list with
        // just that video, titled with it.
        suggestions.getChildAt(1).performClick();
        assertFalse(searchView.isSearchOpen());
        assertEquals(View.GONE, suggestions.getVisibility());
        assertEquals(List.of("Robot Moves"), titles(videos(search, 1)));
        assertEquals("Robot Moves", text(search, R.id.txtTitle));

        search.findViewById(R.id.action_search).performClick();
        searchField(searchView).setText("dance");
        searchField(searchView).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A one-row list already passes for the earlier Robot Moves result, so the wait goes on
        // until the title itself changes.
        RecyclerView list = videos(search, 1);
        waitFor(() -> titles(list).equals(List.of("Street Dance Battle")));
        assertEquals("dance", text(search, R.id.txtTitle));
    }

    @Test
    public void theFilterSortsACategoryByDateOrPopularityAndBackClosesItFirst() throws Exception {
        SearchByValueActivity comedy = openCategory(openTrending(), 0, "Comedy");
        RecyclerView list = videos(comedy, 4);
        List<String> newToOld = List.of("Auto Ride Comedy", "Cricket Fails", "Funny Pets", "Office Prank");
        assertEquals(newToOld, titles(list));
        // A category screen has no search action.
        assertNull(comedy.findViewById(R.id.action_search));

        comedy.findViewById(R.id.menu_filter).performClick();
        assertEquals(View.VISIBLE, comedy.findViewById(R.id.clFillter).getVisibility());
        // The filter panel's Most Popular choice reorders the same four videos.
        comedy.findViewById(R.id.viewMostPopular).performClick();
        waitFor(() -> titles(list).equals(List.of("Office Prank", "Auto Ride Comedy", "Cricket Fails", "Funny Pets")));

        // The sort already chosen reloads nothing; Back then closes the panel, not the screen.
        int[] changes = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        comedy.findViewById(R.id.menu_filter).performClick();
        comedy.findViewById(R.id.viewMostPopular).performClick();
        settle();
        // Choosing the sort already in force sends no data change to the list.
        assertEquals(0, changes[0]);
        comedy.onBackPressed();
        // With the panel open, Back closes it and the screen stays.
        assertFalse(comedy.isFinishing());

        // Sorts picked before the earlier replies arrive: only the last one's reply is shown.
        comedy.findViewById(R.id.menu_filter).performClick();
        comedy.findViewById(R.id.viewNewToOld).performClick();
        comedy.findViewById(R.id.viewMostPopular).performClick();
        comedy.findViewById(R.id.viewNewToOld).performClick();
        waitFor(() -> titles(list).equals(newToOld));
        settle();
        // After settling the list still holds four rows, so the earlier replies neither replaced
        // the last one nor added rows.
        assertEquals(4, list.getAdapter().getItemCount());
        comedy.onBackPressed();
        // With the panel closed, Back finishes the screen.
        assertTrue(comedy.isFinishing());
    }

    @Test
    public void aVideoOpensThePlayerWithItsUrlAndTitle() throws Exception {
        SearchByValueActivity dance = openCategory(openTrending(), 0, "Dance");
        row(videos(dance, 5), "Garba Night").performClick();
        Intent started = shadowOf(dance).getNextStartedActivity();
        // Tapping a video starts the player; image and video addresses are built under the
        // trending.example.url property's /media/ path.
        assertEquals(Video_Player.class.getName(), started.getComponent().getClassName());
        String base = System.getProperty("trending.example.url") + "/media/";
        assertEquals(base + "funny.png", started.getStringExtra("Image"));

        Video_Player player = open(started, opened);
        assertEquals("Garba Night", text(player, R.id.txtVideoTitle));
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals(base + "clip.mp4", video.getVideoURIString());
        // The player sets the video's address and starts it; firing the prepared callback by hand
        // hides the thumbnail.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, player.findViewById(R.id.imgVideoThumb).getVisibility());
    }
}
