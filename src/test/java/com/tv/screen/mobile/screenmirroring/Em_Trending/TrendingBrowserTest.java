package com.tv.screen.mobile.screenmirroring.Em_Trending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.tv.screen.mobile.screenmirroring.Activity.Em_One;
import com.tv.screen.mobile.screenmirroring.Em_Trending.Activity_l.Screen_Selact;
import com.tv.screen.mobile.screenmirroring.Em_Trending.Activity_l.SearchByValueActivity;
import com.tv.screen.mobile.screenmirroring.Em_Trending.Activity_l.Video_Player;
import com.tv.screen.mobile.screenmirroring.Em_Trending.Util_l.Constants;
import com.tv.screen.mobile.screenmirroring.Em_Trending.service_ls.BackgroundService;
import com.tv.screen.mobile.screenmirroring.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.category.ui.CategoriesPageFragment;
import app.mirror.trending.category.browse.list.adapter.CategoriesAdapter;
import localserver.LocalServer;
import trending.videos.feed.core.base.common.database.VideoRepository;

/** Issue 7: the trending browser, job by job, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class TrendingBrowserTest {
    static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() {
        LocalServer.startForApp();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /** Runs the main looper (and its clock) until the condition holds, at most 10 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    static <T extends Activity> T open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            @SuppressWarnings("unchecked") T activity = (T) controller.get();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The user taps the trending button on the home screen. */
    static Screen_Selact openTrending() {
        ActivityController<Em_One> home = Robolectric.buildActivity(Em_One.class).setup();
        opened.add(home);
        home.get().findViewById(R.id.iv_trending).performClick();
        return open(shadowOf(home.get()).getNextStartedActivity());
    }

    static View page(Screen_Selact screen, int position) {
        Fragment page = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
        return page.getView();
    }

    /** The categories of a page once loaded. */
    static RecyclerView categories(Screen_Selact screen, int position) throws InterruptedException {
        RecyclerView grid = page(screen, position).findViewById(R.id.recyclerCategories);
        waitFor(() -> grid.getAdapter().getItemCount() > 0 && grid.getChildCount() > 0);
        return grid;
    }

    static View cell(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + titles(list));
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i))).append('|');
            }
        }
        return all.toString();
    }

    /** The video titles of a list's laid-out rows, in order. */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.txtVideoTitle);
            if (title == null) {
                title = list.getChildAt(i).findViewById(R.id.txtSuggestion);
            }
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** Taps a category and opens the screen it starts. */
    static SearchByValueActivity openCategory(Screen_Selact screen, int position, String name) throws InterruptedException {
        cell(categories(screen, position), name).performClick();
        return open(shadowOf(screen).getNextStartedActivity());
    }

    static RecyclerView videos(SearchByValueActivity activity, int rows) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recyclerSearchedVideo);
        waitFor(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return list;
    }

    /** A finger drag upwards on the view, as when the user pushes a list on. */
    static void drag(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() * 0.8f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y - 300, 0));
    }

    static EditText searchField(MaterialSearchView searchView) {
        return (EditText) ((ViewGroup) searchView.getChildAt(0)).getChildAt(1);
    }

    static void fillDatabase(Screen_Selact screen) throws InterruptedException {
        Robolectric.buildService(BackgroundService.class, shadowOf(screen).getNextStartedService()).create().startCommand(0, 1);
        VideoRepository repository = new VideoRepository(RuntimeEnvironment.getApplication());
        waitFor(() -> repository.lastUpdated(Constants.GRID_TYPE) == 1702160000L
                && repository.lastUpdated(Constants.LIST_TYPE) == 1702678400L);
    }

    @Test
    public void trendingOpensOnePagePerVideoTypeWithSwipeOffAndTheLastTabBroadcasts() throws Exception {
        Screen_Selact screen = openTrending();
        assertEquals(BackgroundService.class.getName(), shadowOf(screen).getNextStartedService().getComponent().getClassName());
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        RecyclerView grid = categories(screen, 0);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Grid", tabs.getTabAt(0).getText().toString());
        assertTrue(screen.getSupportFragmentManager().getFragments().get(0) instanceof CategoriesPageFragment);

        View pager = screen.findViewById(R.id.view_pager);
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 10, 200, 0));
        settle();
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) pager).getCurrentItem());

        List<String> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(screen).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        }, new IntentFilter("brodcast_refrash_saved_list"));
        tabs.getTabAt(1).select();
        settle();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) pager).getCurrentItem());
        assertEquals(List.of("brodcast_refrash_saved_list"), received);

        screen.updatePage(1, 3);
        screen.updatePage(1, -1);
        assertEquals("List (2)", tabs.getTabAt(1).getText().toString());
        assertEquals(2, tabs.getTabCount());
    }

    @Test
    public void aPageListsItsCategoriesHidesItsSearchHeaderOnScrollAndSearches() throws Exception {
        Screen_Selact screen = openTrending();
        RecyclerView grid = categories(screen, 0);
        assertEquals(8, grid.getAdapter().getItemCount());
        assertEquals(CategoriesAdapter.TYPE_AD, grid.getAdapter().getItemViewType(6));
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup().getSpanSize(6));
        assertEquals(1, ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup().getSpanSize(5));
        assertTrue(texts(grid).startsWith("Dance"));
        assertEquals(3, categories(screen, 1).getAdapter().getItemCount());

        View header = page(screen, 0).findViewById(R.id.llSearchHeader);
        grid.scrollBy(0, 60);
        waitFor(() -> header.getVisibility() == View.GONE);
        grid.scrollBy(0, -1000);
        waitFor(() -> header.getVisibility() == View.VISIBLE);

        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = page(screen, 0).findViewById(R.id.swipeToRefresh);
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 10 + i * 80, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 810, 0));
        waitFor(() -> refresh.isRefreshing());
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(8, grid.getAdapter().getItemCount());

        EditText search = page(screen, 0).findViewById(R.id.edtSearch);
        search.setText("night");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchByValueActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(10, started.getIntExtra("extra_identifyer", -1));
        assertEquals("night", started.getStringExtra("extra_search_value"));
        assertEquals(Constants.GRID_TYPE, started.getIntExtra("extra_video_indentifyer", -1));
    }

    @Test
    public void aCategoryOpensItsVideosAsAGridOnTheGridPageAndAsAListOnTheListPage() throws Exception {
        Screen_Selact screen = openTrending();
        SearchByValueActivity dance = openCategory(screen, 0, "Dance");
        Intent intent = dance.getIntent();
        assertEquals(12, intent.getIntExtra("extra_identifyer", -1));
        assertEquals("Dance", intent.getStringExtra("extra_search_value"));
        assertEquals("Dance", intent.getStringExtra("extra_searched_image_title"));
        assertEquals(Constants.GRID_TYPE, intent.getIntExtra("extra_video_indentifyer", -1));
        RecyclerView list = videos(dance, 5);
        assertEquals("Dance", ((TextView) dance.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(List.of("Wedding Sangeet", "Robot Moves", "Garba Night", "Street Dance Battle", "Bhangra Beats"), titles(list));

        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        settle();
        SearchByValueActivity news = openCategory(screen, 1, "News");
        assertEquals(13, news.getIntent().getIntExtra("extra_identifyer", -1));
        list = videos(news, 3);
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(list.getLayoutManager() instanceof LinearLayoutManager);
        assertEquals(List.of("City Traffic", "Market Today", "Monsoon Update"), titles(list));
    }

    @Test
    public void searchSuggestsFromTheDatabaseAndReloadsForASuggestionOrAQuery() throws Exception {
        Screen_Selact screen = openTrending();
        fillDatabase(screen);
        categories(screen, 0);
        EditText header = page(screen, 0).findViewById(R.id.edtSearch);
        header.setText("night");
        header.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchByValueActivity search = open(shadowOf(screen).getNextStartedActivity());
        RecyclerView list = videos(search, 2);
        assertEquals(List.of("Lonely Night", "Garba Night"), titles(list));

        MaterialSearchView searchView = search.findViewById(R.id.search_view);
        RecyclerView suggestions = search.findViewById(R.id.recyclerSuggestion);
        search.findViewById(R.id.action_search).performClick();
        assertTrue(searchView.s());
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        searchField(searchView).setText("mo");
        waitFor(() -> suggestions.getChildCount() == 3);
        assertEquals(List.of("Morning Run", "Robot Moves", "Morning Aarti"), titles(suggestions));

        suggestions.getChildAt(1).performClick();
        assertFalse(searchView.s());
        assertEquals(View.GONE, suggestions.getVisibility());
        list = videos(search, 1);
        assertEquals(List.of("Robot Moves"), titles(list));
        assertEquals("Robot Moves", ((TextView) search.findViewById(R.id.txtTitle)).getText().toString());

        search.findViewById(R.id.action_search).performClick();
        searchField(searchView).setText("dance");
        searchField(searchView).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        list = videos(search, 1);
        waitFor(() -> titles(list).equals(List.of("Street Dance Battle")));
        assertEquals("dance", ((TextView) search.findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void theFilterSortsACategoryByDateOrPopularityAndBackClosesItFirst() throws Exception {
        SearchByValueActivity comedy = openCategory(openTrending(), 0, "Comedy");
        RecyclerView list = videos(comedy, 4);
        assertEquals(List.of("Auto Ride Comedy", "Cricket Fails", "Funny Pets", "Office Prank"), titles(list));
        assertNull(comedy.findViewById(R.id.action_search));

        View filter = comedy.findViewById(R.id.clFillter);
        comedy.findViewById(R.id.menu_filter).performClick();
        assertEquals(View.VISIBLE, filter.getVisibility());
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
        assertEquals(0, changes[0]);
        comedy.onBackPressed();
        assertFalse(comedy.isFinishing());

        comedy.findViewById(R.id.menu_filter).performClick();
        comedy.findViewById(R.id.viewNewToOld).performClick();
        waitFor(() -> titles(list).equals(List.of("Auto Ride Comedy", "Cricket Fails", "Funny Pets", "Office Prank")));
        assertEquals(4, list.getAdapter().getItemCount());
        comedy.onBackPressed();
        assertTrue(comedy.isFinishing());
    }

    @Test
    public void aVideoOpensThePlayerWithItsUrlAndTitle() throws Exception {
        SearchByValueActivity dance = openCategory(openTrending(), 0, "Dance");
        RecyclerView list = videos(dance, 5);
        cell(list, "Garba Night").performClick();
        Intent started = shadowOf(dance).getNextStartedActivity();
        assertEquals(Video_Player.class.getName(), started.getComponent().getClassName());
        String base = System.getProperty("trending.example.url") + "/media/";
        assertEquals(base + "clip.mp4", started.getStringExtra("Video"));
        assertEquals(base + "funny.png", started.getStringExtra("Image"));

        Video_Player player = open(started);
        assertEquals("Garba Night", ((TextView) player.findViewById(R.id.txtVideoTitle)).getText().toString());
        assertEquals("Garba Night", player.getSupportActionBar().getTitle().toString());
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals(base + "clip.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, player.findViewById(R.id.imgVideoThumb).getVisibility());
    }
}
