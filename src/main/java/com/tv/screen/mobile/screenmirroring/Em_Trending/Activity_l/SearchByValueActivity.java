/*
 * Shows a list of videos fetched page by page from VideoApi, with suggestions from a local
 * VideoRepository while the user types and a slide-down panel for choosing the sort field.
 * onCreate reads the intent extras, starts a repository load or initialisation, builds the views
 * in initViews, wires the listeners and requests the first page. loadVideos advances page and a
 * request counter, and its callbacks append to videoList, which the grid adapter displays
 * directly. A new search, a suggestion tap or a sort change clears videoList and resets page to 0
 * before loading again. Reaching the bottom of the list appends a loading footer and requests the
 * next page, gated by loadingMore and totalPages.
 */
package com.tv.screen.mobile.screenmirroring.Em_Trending.Activity_l;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.tv.screen.mobile.screenmirroring.R;
import com.tv.screen.mobile.screenmirroring.Em_Trending.Util_l.Constants;
import com.tv.screen.mobile.screenmirroring.Em_Trending.Util_l.ListScrollHelper;
import com.wang.avi.AVLoadingIndicatorView;

import trending.videos.feed.core.base.common.adapter.SuggestionAdapter;
import trending.videos.feed.core.base.common.adapter.VideoGridAdapter;
import trending.videos.feed.core.base.common.database.VideoRepository;
import trending.videos.feed.core.base.common.api.VideoApi;
import trending.videos.feed.core.base.common.api.VideoCache;
import trending.videos.feed.core.base.common.api.VideoItem;

import java.util.ArrayList;

public class SearchByValueActivity extends AppCompatActivity {
    /**
     * Passed to fetchVideos and to the adapter; stays -1 without extras, becomes 10 on a submitted
     * query and 17 on a suggestion tap, while 12 or 13 switch the screen to filter mode with no
     * search listeners.
     */
    private int identifier = -1;
    private MaterialSearchView searchView;
    private String searchValue;
    private RecyclerView recyclerVideos;
    private VideoGridAdapter videoAdapter;
    /**
     * The adapter is built over this same list, so each change must be followed by a notify call;
     * it also holds placeholder and loading entries, so adapter positions index into it directly.
     */
    private ArrayList<VideoItem> videoList = new ArrayList<>();
    /**
     * Backing list of the suggestion adapter; each finished lookup replaces its contents.
     */
    private ArrayList<VideoItem> suggestionList = new ArrayList<>();
    private ImageView toTopButton;
    private TextView titleText;
    private String imageTitle;
    private ConstraintLayout filterLayout;
    private View searchDisableOverlay;
    protected VideoRepository dbHelper;
    private Toolbar toolbar;

    private boolean filterShown = false;
    /**
     * Negative measured height of the filter panel, set once after the first layout; until then it
     * is 0 and the slide animations do not move the panel.
     */
    private int filterOffset;
    /**
     * Blocks a second page request while one is pending; both fetch callbacks clear it.
     */
    private boolean loadingMore = false;
    private AVLoadingIndicatorView loadingIndicator;
    /**
     * One instance is reused as the list footer, so it is added at most once and later located and
     * removed by list lookups.
     */
    private VideoItem loadingItem = new VideoItem(VideoGridAdapter.TYPE_LOADING);
    private TextView errorText;
    private View viewMostPopular, viewNewToOld;
    private AppCompatRadioButton newToOldRadio, mostPopularRadio;
    /**
     * Sent with sortOrder to fetchVideos; the sort views switch it between "created_at" and
     * "downloads", and the order stays "desc".
     */
    private String sortField = "created_at";
    private String sortOrder = "desc";
    private RecyclerView recyclerSuggestion;
    private SuggestionAdapter suggestionAdapter;
    /**
     * Latest suggestion lookup, kept so it can be cancelled when the query changes.
     */
    private AsyncTask searchTask;
    /**
     * Running sum of vertical scroll deltas; a positive value means the list is scrolled away from
     * the top.
     */
    private int scrollY = 0;
    private AppBarLayout appBarLayout;
    /**
     * Last page requested; 0 means none, and loadVideos increments it before each request.
     */
    private int page = 0;
    /**
     * Starts at 1 and is recomputed from the server total on each success; more pages are
     * requested only while it exceeds page.
     */
    private int totalPages = 1;
    /**
     * Read from the extras (0 if absent); selects grid or linear layout and is passed to the
     * repository search and to fetchVideos.
     */
    private int videoType = 0;
    /**
     * Counts issued page requests so callbacks can tell whether they belong to the newest one.
     */
    private int requests = 0;

    /**
     * setElevation exists only from Lollipop, so older devices keep the default; otherwise the bar
     * gets a 16-unit shadow when scrolled and none at the top.
     */
    private void updateToolbarElevation() {
        if (scrollY > 0) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return;
            }
            appBarLayout.setElevation(16.0f);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return;
            }
            appBarLayout.setElevation(0.0f);
        }
    }



    /**
     * Slides the panel from filterOffset (above its place) down to 0 over 200 ms and fades in a
     * translucent overlay over 100 ms; tapping that overlay hides the filter again.
     */
    private void showFilter() {
        filterShown = true;
        filterLayout.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(filterLayout, "translationY", filterOffset, 0f);
        animator.setDuration(200);
        animator.start();
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(100);
        searchDisableOverlay.setBackgroundColor(Color.parseColor("#88000000"));
        searchDisableOverlay.setVisibility(View.VISIBLE);
        searchDisableOverlay.setAnimation(anim);
    }
    private void searchSuggestions(final String query){
        // An empty query cancels a running search and clears the suggestions.
        if (TextUtils.isEmpty(query)){
            if (searchTask != null) searchTask.cancel(true);
            suggestionList.clear();
            suggestionAdapter.notifyDataSetChanged();
            return;
        }
        // The adapter receives the query before the lookup starts, while the old suggestions are
        // still shown.
        suggestionAdapter.setQuery(query);
        // AsyncTask skips onPostExecute for a cancelled task, so an older, slower lookup cannot
        // overwrite the suggestions of the newer query.
        if (searchTask != null && (searchTask.getStatus() == AsyncTask.Status.RUNNING || searchTask.getStatus() == AsyncTask.Status.PENDING)){
            searchTask.cancel(true);
        }
        searchTask = new AsyncTask<Void, Void, ArrayList<VideoItem>>() {
            @Override
            protected ArrayList<VideoItem> doInBackground(Void... params) {
                try {
                    // Runs off the main thread; any failure yields null, which leaves the current
                    // suggestions unchanged.
                    return dbHelper.search(query,videoType);
                } catch (Exception e){
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ArrayList<VideoItem> videoItems) {
                super.onPostExecute(videoItems);
                if (videoItems != null) {
                    suggestionList.clear();
                    suggestionList.addAll(videoItems);
                    suggestionAdapter.notifyDataSetChanged();
                }
            }
        }.execute();
    }

    private void loadVideos(boolean showLoader) {
        if (showLoader) loadingIndicator.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
        // Advanced before the request so the callback knows which page it asked for; onError steps
        // it back so the same page is retried next time.
        page += 1;
        // Only the latest request's reply is used; a reset of the list starts a new one.
        final int request = ++requests;
        // The page size of 24 is also the divisor in the totalPages calculation, so the two must
        // change together.
        VideoApi.getInstance().fetchVideos(videoType, identifier, sortField, sortOrder, searchValue, page, 24, new VideoApi.VideoListCallback<VideoItem>() {
            @Override
            public void onError(String msg) {
                // A reset issues a newer request and raises requests, so a reply to an older
                // request returns here without touching the list or the flags.
                if (request != requests) return;
                removeLoadingItem();
                loadingIndicator.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(msg);
                loadingMore = false;
                page--;
            }

            @Override
            public void onSuccess(ArrayList<VideoItem> pageVideos, int total) {
                if (request != requests) return;
                removeLoadingItem();
                // For example, total 50 gives 50 / 24f ≈ 2.08, rounded up to 3 pages.
                totalPages = (int) Math.ceil(total / 24f);

                loadingIndicator.setVisibility(View.GONE);
                // Insert a placeholder item of type 4 after every fifth entry
                for (int i = 0; i < pageVideos.size(); i++) {
                    // Each insert shifts later entries and lengthens the list, so 12 videos become
                    // five videos, a placeholder, four videos, a placeholder and the last three;
                    // numbering restarts with every page.
                    if (i % 5 == 0 && i!= 0){
                        VideoItem videoItem = new VideoItem();
                        videoItem.setType(VideoGridAdapter.TYPE_PLACEHOLDER);
                        pageVideos.add(i, videoItem);
                    }
                }
                videoList.addAll(pageVideos);
                // Saves the whole accumulated list, not just this page.
                VideoCache.getInstance().save(SearchByValueActivity.this.videoList);
                videoAdapter.notifyDataSetChanged();
                loadingMore = false;
            }
        });
    }


    /**
     * Reverses showFilter; the panel stays VISIBLE but moves above its place, and the overlay is
     * hidden after 100 ms so its fade-out can finish.
     */
    private void hideFilter() {
        filterShown = false;
        ObjectAnimator animator = ObjectAnimator.ofFloat(filterLayout, "translationY", 0f, filterOffset);
        animator.setDuration(200);
        animator.start();

        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setDuration(100);
        searchDisableOverlay.setAnimation(anim);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                searchDisableOverlay.setVisibility(View.GONE);
            }
        }, 100);

    }

    /**
     * Must run after setContentView and after videoType is read from the extras, since the layout
     * manager is chosen from it.
     */
    private void initViews(){
        appBarLayout = findViewById(R.id.appBar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appBarLayout.setElevation(0.0f);
        }
        filterLayout = findViewById(R.id.clFillter);
        titleText = findViewById(R.id.txtTitle);
        searchView = findViewById(R.id.search_view);
        toTopButton = findViewById(R.id.imgTotheTop);

        recyclerVideos = findViewById(R.id.recyclerSearchedVideo);
        if (videoType == Constants.GRID_TYPE){
            // Two-column grid; the span lookup below is only called during layout, by which point
            // videoAdapter is assigned.
            recyclerVideos.setLayoutManager(new GridLayoutManager(this, 2));
            ((GridLayoutManager)recyclerVideos.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int itemViewType = videoAdapter.getItemViewType(position);
                    // Placeholders take one column; the loading footer and view types 16 and 1
                    // span both columns, and everything else takes one.
                    if (itemViewType == VideoGridAdapter.TYPE_PLACEHOLDER) {
                        return 1;
                    }
                    if (itemViewType == VideoGridAdapter.TYPE_LOADING || itemViewType == 16) {
                        return 2;
                    }
                    if (itemViewType == 1) {
                        return 2;
                    }
                    return 1;
                }
            });
        } else {
            recyclerVideos.setLayoutManager(new LinearLayoutManager(this));
        }

        recyclerVideos.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        // The screen width in pixels is handed to the adapter.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        videoAdapter = new VideoGridAdapter(videoType,metrics.widthPixels, this, videoList, identifier, new VideoGridAdapter.VideoClickListener() {
            @Override
            public void onItemClick(int position, boolean arrow) {
                // The tapped position indexes videoList directly, which holds because the adapter
                // displays this same list.
                startActivity(new Intent(SearchByValueActivity.this, Video_Player.class).putExtra("Video", videoList.get(position).getVideoUrl())
                        .putExtra("Title", videoList.get(position).getTitle())
                        .putExtra("Image",videoList.get(position).getImageUrl()));
            }

            @Override
            public void onRetry() {
            }

        });
        recyclerVideos.setAdapter(videoAdapter);

        viewMostPopular = findViewById(R.id.viewMostPopular);
        viewNewToOld = findViewById(R.id.viewNewToOld);

        newToOldRadio = findViewById(R.id.rbNewToOld);
        mostPopularRadio = findViewById(R.id.rbMostPopular);
        toolbar = findViewById(R.id.toolbar);
        toolbar.bringToFront();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loadingIndicator = findViewById(R.id.avLoadData);
        loadingIndicator.setVisibility(View.GONE);
        errorText = findViewById(R.id.txtError);
        searchDisableOverlay = findViewById(R.id.viewSearchDisable);
        searchDisableOverlay.setVisibility(View.GONE);


        recyclerSuggestion = findViewById(R.id.recyclerSuggestion);
        recyclerSuggestion.setLayoutManager(new LinearLayoutManager(this));
        recyclerSuggestion.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        suggestionAdapter = new SuggestionAdapter(this, suggestionList, new SuggestionAdapter.SuggestionClickListener() {
            @Override
            public void onSuggestionClick(VideoItem item) {
                // Starts a new search from the suggestion's title: clears the list, closes the
                // search view, resets page and loads the first page with the loader shown.
                videoList.clear();
                videoAdapter.notifyDataSetChanged();
                searchView.closeSearch();

                searchValue = item.getTitle();
                imageTitle = null;
                titleText.setText(searchValue);
                identifier = 17;
                page = 0;
                loadVideos(true);
            }
        });
        recyclerSuggestion.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ListScrollHelper.refresh(recyclerSuggestion,SearchByValueActivity.this);
            }
        });
        recyclerSuggestion.setAdapter(suggestionAdapter);
    }

    /**
     * The index is taken before removal so the adapter can be told which row disappeared; the
     * range-changed call rebinds the rows after it.
     */
    private void removeLoadingItem() {
        if (videoList.contains(loadingItem)) {
            int loadingIndex = videoList.indexOf(loadingItem);
            videoList.remove(loadingItem);
            videoAdapter.notifyItemRemoved(loadingIndex);
            videoAdapter.notifyItemRangeChanged(loadingIndex, videoList.size());
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter panel first and leaves the screen only when none is open.
        if (filterShown) {
            hideFilter();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_value);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            identifier = bundle.getInt("extra_identifyer", -1);
            searchValue = bundle.getString("extra_search_value");
            imageTitle = bundle.getString("extra_searched_image_title",null);
            // getInt returns 0 when this extra is absent.
            videoType = bundle.getInt("extra_video_indentifyer");
        }
        dbHelper = new VideoRepository(this);

        //Check if database is available, call to initialize it if not
        if (dbHelper.isAvailable()) {
            // Refreshes both grid and list data, passing each type's last update time.
            new VideoApi().load(dbHelper, Constants.GRID_TYPE, dbHelper.lastUpdated(Constants.GRID_TYPE));
            new VideoApi().load(dbHelper, Constants.LIST_TYPE, dbHelper.lastUpdated(Constants.LIST_TYPE));
        } else {
            dbHelper.initialize();
        }

        initViews();

        // The title is set only from a non-empty image title; searches set it later from the
        // query.
        if (imageTitle!=null && imageTitle.length() > 0) titleText.setText(imageTitle);


        ViewTreeObserver viewTreeObserver = filterLayout.getViewTreeObserver();
        // The panel's height is known only after layout; the listener removes itself first so the
        // offset is computed once.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    filterLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    filterOffset = filterLayout.getMeasuredHeight() * -1;
                }
            });
        }

        viewNewToOld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the option already selected does nothing; otherwise the list is reset,
                // page 0 is reloaded with the new field, the radios swap and the panel closes.
                if (newToOldRadio.isChecked()) return;
                sortField = "created_at";
                videoList.clear();
                page = 0;
                videoAdapter.notifyDataSetChanged();
                loadVideos(true);
                newToOldRadio.setChecked(true);
                mostPopularRadio.setChecked(false);
                hideFilter();
            }
        });
        viewMostPopular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset and reload as above, sorting by downloads instead of creation time.
                if (mostPopularRadio.isChecked()) return;
                sortField = "downloads";
                videoList.clear();
                page = 0;
                videoAdapter.notifyDataSetChanged();
                loadVideos(true);
                newToOldRadio.setChecked(false);
                mostPopularRadio.setChecked(true);
                hideFilter();
            }
        });

        recyclerVideos.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Triggers at the bottom edge when no request is pending and pages remain; with
                // page 2 of 3 it loads page 3, after which 3 > 3 fails and paging stops.
                if (!recyclerView.canScrollVertically(1) && !loadingMore && totalPages > page) {
                    loadingMore = true;
                    if (!videoList.contains(loadingItem)) {
                        videoList.add(loadingItem);
                        int newIndex = videoList.indexOf(loadingItem);

                        videoAdapter.notifyItemInserted(newIndex);
                        videoAdapter.notifyItemRangeChanged(newIndex, videoList.size());
                    }

                    // Scrolls so the newly added loading footer is visible.
                    recyclerVideos.scrollToPosition(videoAdapter.getItemCount() - 1);
                    loadVideos(false);
                }
            }
        });


        searchDisableOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the overlay closes the search view first, otherwise the filter, then
                // hides the overlay.
                if (searchView!=null && searchView.isSearchOpen()) {
                    searchView.closeSearch();
                } else if (filterShown) {
                    hideFilter();
                }
                searchDisableOverlay.setVisibility(View.GONE);

            }
        });
        // Both branches load the first page; only the non-filter mode attaches the search
        // listeners.
        if (identifier == 12 || identifier == 13){
            loadVideos(true);
        } else {
            loadVideos(true);
            searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    try {
                        searchSuggestions(newText);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // A submitted query replaces the results: the list is cleared and page reset
                    // so loadVideos fetches page 1 for the new value.
                    videoList.clear();
                    videoAdapter.notifyDataSetChanged();

                    searchValue = query;
                    imageTitle = null;
                    identifier = 10;
                    titleText.setText(searchValue);
                    page = 0;
                    loadVideos(true);
                    return false;
                }
            });
            searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
                @Override
                public void onSearchViewShown() {
                    toolbar.setVisibility(View.INVISIBLE);
                    // While searching, the overlay is opaque white so the suggestions are shown
                    // without the results behind them.
                    searchDisableOverlay.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    searchDisableOverlay.setVisibility(View.VISIBLE);

                    recyclerSuggestion.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSearchViewClosed() {
                    toolbar.setVisibility(View.VISIBLE);
                    searchDisableOverlay.setVisibility(View.GONE);

                    recyclerSuggestion.setVisibility(View.GONE);

                }
            });

        }

        recyclerVideos.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The cast also works in grid mode because GridLayoutManager extends
                // LinearLayoutManager.
                int firstVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // The to-top button appears once the first visible row is at position 20 or later;
                // with NO_POSITION its state is left unchanged.
                if (firstVisible != RecyclerView.NO_POSITION && firstVisible >= 20) {
                    toTopButton.setVisibility(View.VISIBLE);
                } else if (firstVisible != RecyclerView.NO_POSITION) {
                    toTopButton.setVisibility(View.GONE);
                }

                scrollY += dy;
                updateToolbarElevation();
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // One scroller instance is reused by every tap of the to-top button.
        final RecyclerView.SmoothScroller smoothScroller = new androidx.recyclerview.widget.LinearSmoothScroller(this) {
        };
        toTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smoothScroller.setTargetPosition(0);
                recyclerVideos.getLayoutManager().startSmoothScroll(smoothScroller);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_list_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);

        MenuItem filterItem = menu.findItem(R.id.menu_filter);
        // Filter mode (12 or 13) shows the filter action and hides search; every other identifier
        // does the reverse.
        if (identifier == 12 || identifier == 13) {
            item.setVisible(false);
            filterItem.setVisible(true);
        } else {
            item.setVisible(true);
            filterItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // The filter action toggles the panel and still falls through to the superclass handling.
        if (item.getItemId() == R.id.menu_filter) {
            if (filterShown) {
                hideFilter();
            } else {
                showFilter();
            }
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the toolbar shadow for the current scroll position when the views exist.
        if (recyclerVideos != null) {
            updateToolbarElevation();
        }
    }
}
