/*
 * Shows a grid of portrait videos fetched from a web endpoint, with a horizontal row of language
 * labels above it. When the view is created it may load the first page of the Latest category
 * feed, and picking a language restarts the grid with the Random feed. Each feed has a first-page
 * loader and a load-more loader. The first-page loader replaces videoList, marks favourites from
 * SharedPreferences, shuffles the list and, when no adapter exists yet, builds the grid, adapter
 * and endless-scroll listener. The load-more loader appends the next page. All four loaders share
 * page, failCount and videoList, and tapping a cell copies the list into PlaybackQueue before
 * building a player intent.
 */
package ui.popular;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tv.screen.mobile.screenmirroring.Em_Video.Activity.ActivityVideoPlayer;
import com.tv.screen.mobile.screenmirroring.Modelcls.HostSettings;
import com.tv.screen.mobile.screenmirroring.R;

import cz.msebera.android.httpclient.Header;

import ads.core.lib.common.base.display.AdIntentLauncher;

import ui.adapter.LanguageAdapter;
import ui.adapter.VideoAdapter;
import common.video.status.ui.main.content.model.VideoItem;
import common.video.status.ui.main.content.data.PlaybackQueue;
import ui.scroll.EndlessScrollListener;
import ui.state.AppState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PopularVideosFragment extends Fragment {
    /**
     * Captured in onCreateView and used by every loader for dialogs, layout managers and adapters,
     * so no loader should run before onCreateView.
     */
    Activity activity;
    LanguageAdapter languageAdapter;
    RecyclerView languageRecyclerView;
    EndlessScrollListener scrollListener;
    VideoAdapter videoAdapter;
    VideoAdapter.OnItemClickListener itemClickListener;
    RecyclerView videoRecyclerView;
    ProgressBar progressBar;
    /**
     * Sent lowercased to the server as the language or category; the "catid" argument or a
     * language pick replaces this default.
     */
    String language = "1";
    /**
     * The one list behind the grid and the one copied to PlaybackQueue on tap. First-page loaders
     * clear and refill it, and load-more loaders append to it.
     */
    ArrayList<VideoItem> videoList = new ArrayList<>();
    ArrayList<String> languageList = new ArrayList<>();
    /**
     * Counts failures across all four loaders and is zeroed only when a reply with a non-empty
     * body arrives.
     */
    int failCount = 0;
    /**
     * Both scroll listeners check this before they advance page; the language reset sets it back
     * to true.
     */
    boolean hasMore = true; // variable used to indicate whether more videos can be loaded
    /**
     * Shared by every loader, so a scroll in one feed moves the page for the others too.
     */
    int page = 1; // variable used to indicate the page number of result

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view.
        View view = View.inflate(getContext(), R.layout.frg_popular, null);
        activity = getActivity();
        videoRecyclerView = view.findViewById(R.id.rvVideo);
        progressBar = view.findViewById(R.id.aviLoadMOre);
        languageRecyclerView = view.findViewById(R.id.rvLang);
        // A one-row horizontal grid, so the language labels scroll sideways.
        languageRecyclerView.setLayoutManager(new GridLayoutManager(activity, 1, RecyclerView.HORIZONTAL, false));
        languageRecyclerView.setVisibility(View.VISIBLE);
        // A recreated view starts with a new grid, so the first load builds its adapter again.
        videoAdapter = null;
        // Cleared first because onCreateView can run again on the same fragment instance, and the
        // labels would otherwise be added twice.
        languageList.clear();
        languageList.add("Hindi");
        languageList.add("Punjabi");
        languageList.add("Gujarati");
        languageList.add("Marathi");
        languageList.add("Tamil");
        languageList.add("Telugu");
        languageList.add("Kannada");
        languageList.add("Bhojpuri");
        languageList.add("Haryanvi");
        // The listener gets the label as listed, e.g. "Tamil", which loadRandomVideos then sends
        // as "tamil".
        languageAdapter = new LanguageAdapter(activity, languageList, new LanguageAdapter.OnLanguageSelectedListener() {
            @Override
            public void onLanguageSelected(String language) {
                // Reset before loading so the new language starts from its first page, with a new
                // adapter and a scroll listener that pages this feed.
                page = 1;
                hasMore = true;
                // The old listener is detached now, and a new one is attached only when the first
                // page of the new feed succeeds, because the adapter is null until then.
                videoRecyclerView.removeOnScrollListener(scrollListener);
                videoAdapter = null;
                PopularVideosFragment.this.language = language;
                // A language pick always goes to the Random endpoint, even when the view first
                // showed the Latest category feed.
                loadRandomVideos();
            }
        });
        languageRecyclerView.setAdapter(languageAdapter);
        itemClickListener = new VideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Copies the grid's current contents, so the position passed to the player points
                // at the same item as the tapped cell.
                PlaybackQueue.videos.clear();
                PlaybackQueue.videos.addAll(videoList);
                Intent playerIntent = new Intent(getActivity(), ActivityVideoPlayer.class);
                playerIntent.putExtra("position", position);
                // The intent is handed to an AdIntentLauncher along with the activity; nothing
                // else here starts the player.
                new AdIntentLauncher(activity, playerIntent);
            }
        };
        // When arguments are present, "catid" sets the initial category for the Latest feed.
        Bundle catBundle = getArguments();
        if (catBundle != null) {
            language = catBundle.getString("catid");
        }
        // The first load runs only when AppState reports inactive; otherwise the grid stays empty
        // until a language is picked.
        if (!AppState.getInstance().isActive()) {
            loadLatestVideos();
        }
        return view;
    }


    // used to load the first page of random videos for the selected language
    public void loadRandomVideos() {
        System.gc();
        // A modal, non-cancelable dialog covers the first-page load and is dismissed in both
        // callbacks; each retry shows a new dialog of its own.
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        AsyncHttpClient client = new AsyncHttpClient();
        // 50000 ms, so a single attempt can wait 50 seconds before onFailure runs and retries.
        client.setResponseTimeout(50000);
        RequestParams params = new RequestParams();
        // The shared page field, which is 1 after a language reset; a retry asks for the same page
        // unless a scroll has moved it meanwhile.
        params.add("page", String.valueOf(page));
        params.add("type", "Random");
        params.add("language", language.toLowerCase());
        // The endpoint passes through HostSettings.url before the post; the Random feed sends the
        // value under "language".
        client.post(HostSettings.url("https://api.media.example/get_new_video_portrait.php"), params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
// responseString is the Json
                dialog.dismiss();
                // A null or empty body is neither parsed nor counted as a failure, so videoList
                // and failCount keep their previous values.
                if (responseString != null && !responseString.equals("")) {
                    try {
                        // The list is cleared and failCount zeroed before parsing. The catch below
                        // does not retry, so a reply that cannot be parsed ends this load.
                        videoList.clear();
                        failCount = 0;
                        JSONArray res = new JSONObject(responseString).getJSONArray("items");
                        // Favourites are a Gson-encoded VideoItem list stored under "MyFave" in
                        // the "Like" preferences. When that yields null, the check below
                        // substitutes an empty list.
                        ArrayList<VideoItem> favouriteVideos = new Gson().fromJson(getActivity().getSharedPreferences("Like", Context.MODE_PRIVATE).getString("MyFave", ""), new TypeToken<List<VideoItem>>() {
                        }.getType());
                        if (favouriteVideos == null) {
                            favouriteVideos = new ArrayList<>();
                        }
                        for (int i = 0; i < res.length(); i++) {
                            JSONObject jsonObject = res.getJSONObject(i);
                            VideoItem item = new VideoItem();
                            // The id and the video url both come from "video_url", and the thumb
                            // and the image both from "video_thumb". A missing key throws and
                            // abandons the rest of the page.
                            item.setId(jsonObject.getString("video_url"));
                            item.setThumbUrl(jsonObject.getString("video_thumb"));
                            item.setVideoUrl(jsonObject.getString("video_url"));
                            item.setImageUrl(jsonObject.getString("video_thumb"));
                            item.setTitle(jsonObject.getString("title"));
                            boolean alreadyExists = false;
                            for (int j = 0; j < favouriteVideos.size(); j++) {
                                // Matching is by id (the video url, set above), case-insensitively.
                                if (favouriteVideos.get(j).getId().equalsIgnoreCase(item.getId())) {
                                    alreadyExists = true;
                                }
                            }
                            // Each item is checked against every favourite, so marking a page
                            // costs items × favourites comparisons.
                            if (alreadyExists) {
                                item.setFavourite(true);
                            } else {
                                item.setFavourite(false);
                            }
                            videoList.add(item);
                        }
                        // The whole first page is shuffled before the adapter sees it, so each
                        // load shows a different order.
                        Collections.shuffle(videoList);
                        // The grid, adapter and scroll listener are built only when no adapter
                        // exists. Otherwise the existing adapter already holds videoList and only
                        // needs to redraw.
                        if (videoAdapter == null) {
                            final GridLayoutManager layoutManager = new GridLayoutManager(activity, 8);
                            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                int span = 7;

                                @Override
                                public int getSpanSize(int position) {
                                    // In the 8-column grid, positions with position % 7 == 6 (6,
                                    // 13, 20, and so on) fill a whole row, and every other cell
                                    // takes half. For example, positions 0–5 form three rows of
                                    // two, 6 stands alone, and 7–12 pair up again.
                                    if (position % span == span - 1) {
                                        return 8;
                                    } else {
                                        return 4;
                                    }
                                }
                            });
                            videoRecyclerView.setLayoutManager(layoutManager);
                            // The adapter gets videoList itself, so later clear and addAll calls
                            // change what it shows once it is notified.
                            videoAdapter = new VideoAdapter(activity, itemClickListener, videoList);
                            videoRecyclerView.setAdapter(videoAdapter);
                            // Built together with the adapter, so scrolling pages the feed that
                            // created it.
                            scrollListener = new EndlessScrollListener(layoutManager) {
                                @Override
                                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                                    // The listener's own page argument is ignored in favour of the
                                    // shared field, which that parameter shadows; hence the
                                    // qualified name below.
                                    if (hasMore) {
                                        // Advanced before the call, so loadMoreRandomVideos both
                                        // sends this number and remembers it for its staleness
                                        // check.
                                        PopularVideosFragment.this.page++;
                                        loadMoreRandomVideos();
                                    }
                                }
                            };
                            // EndlessScrollListener multiplies its threshold of 5 by the 8 spans,
                            // so a load starts once the last visible position plus 40 exceeds the
                            // item count.
                            videoRecyclerView.addOnScrollListener(scrollListener);
                        } else {
                            // Reached when a retry or reload of the first page arrives while an
                            // adapter already exists.
                            videoAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        // Parse errors are only printed; the dialog is already gone and no retry
                        // follows from here.
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("response", "no");
                dialog.dismiss();
                // The count is shared with the other loaders and zeroed only by a non-empty
                // success, so earlier failures of any loader count toward the limit.
                failCount++;
                // Each retry repeats the failed page. At most 4 retries follow the first failure.
                if (failCount < 5) {
                    // Each loader retries itself, so the feed and the list are kept.
                    loadRandomVideos();
                }
            }
        });
    }

    // used to load the first page of latest videos for the category
    public void loadLatestVideos() {
        System.gc();
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        AsyncHttpClient client = new AsyncHttpClient();
        client.setResponseTimeout(50000);
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        // Same flow as loadRandomVideos, but against the category endpoint, with the value sent as
        // "category".
        params.add("type", "Latest");
        params.add("category", language.toLowerCase());
        client.post(HostSettings.url("https://api.media.example/categoryjsonportrait.php"), params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
// responseString is the Json
                dialog.dismiss();
                if (responseString != null && !responseString.equals("")) {
                    try {
                        videoList.clear();
                        failCount = 0;
                        JSONArray res = new JSONObject(responseString).getJSONArray("items");
                        ArrayList<VideoItem> favouriteVideos = new Gson().fromJson(getActivity().getSharedPreferences("Like", Context.MODE_PRIVATE).getString("MyFave", ""), new TypeToken<List<VideoItem>>() {
                        }.getType());
                        if (favouriteVideos == null) {
                            favouriteVideos = new ArrayList<>();
                        }
                        for (int i = 0; i < res.length(); i++) {
                            JSONObject jsonObject = res.getJSONObject(i);
                            VideoItem item = new VideoItem();
                            item.setId(jsonObject.getString("video_url"));
                            item.setThumbUrl(jsonObject.getString("video_thumb"));
                            item.setVideoUrl(jsonObject.getString("video_url"));
                            item.setImageUrl(jsonObject.getString("video_thumb"));
                            item.setTitle(jsonObject.getString("title"));
                            boolean alreadyExists = false;
                            for (int j = 0; j < favouriteVideos.size(); j++) {
                                if (favouriteVideos.get(j).getId().equalsIgnoreCase(item.getId())) {
                                    alreadyExists = true;
                                }
                            }
                            if (alreadyExists) {
                                item.setFavourite(true);
                            } else {
                                item.setFavourite(false);
                            }
                            videoList.add(item);
                        }
                        Collections.shuffle(videoList);
                        if (videoAdapter == null) {
                            final GridLayoutManager layoutManager = new GridLayoutManager(activity, 8);
                            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                int span = 7;

                                @Override
                                public int getSpanSize(int position) {
                                    if (position % span == span - 1) {
                                        return 8;
                                    } else {
                                        return 4;
                                    }
                                }
                            });
                            videoRecyclerView.setLayoutManager(layoutManager);
                            videoAdapter = new VideoAdapter(activity, itemClickListener, videoList);
                            videoRecyclerView.setAdapter(videoAdapter);
                            // This listener pages through loadMoreLatestVideos, so scrolling
                            // continues whichever feed built the adapter.
                            scrollListener = new EndlessScrollListener(layoutManager) {
                                @Override
                                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                                    if (hasMore) {
                                        PopularVideosFragment.this.page++;
                                        loadMoreLatestVideos();
                                    }
                                }
                            };
                            videoRecyclerView.addOnScrollListener(scrollListener);
                        } else {
                            videoAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("response", "no");
                dialog.dismiss();
                failCount++;
                // Same limit as the Random loader: with failCount starting at 0, the fifth failure
                // in a row stops retrying.
                if (failCount < 5) {
                    loadLatestVideos();
                }
            }
        });
    }

    // used to append the next page of random videos
    public void loadMoreRandomVideos() {
        System.gc();
        // Uses the small progress bar rather than a modal dialog, so the grid stays usable while
        // the next page loads.
        progressBar.setVisibility(View.VISIBLE);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setResponseTimeout(50000);
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        // A reply for a feed that has been restarted since (page set back) is dropped.
        final int requestPage = page;
        params.add("type", "Random");
        params.add("language", language.toLowerCase());
        client.post(HostSettings.url("https://api.media.example/get_new_video_portrait.php"), params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
// responseString is the Json
                progressBar.setVisibility(View.GONE);
                // For example, a request sent with page 3 is ignored if a language pick reset page
                // to 1, or another load moved it to 4, before the reply came back. The bar is
                // hidden first either way.
                if (requestPage != page) {
                    return;
                }
                if (responseString != null && !responseString.equals("")) {
                    try {
                        // Zeroed only after the staleness check, so a dropped reply leaves the
                        // shared count untouched.
                        failCount = 0;
                        JSONArray res = new JSONObject(responseString).getJSONArray("items");
                        ArrayList<VideoItem> favouriteVideos = new Gson().fromJson(getActivity().getSharedPreferences("Like", Context.MODE_PRIVATE).getString("MyFave", ""), new TypeToken<List<VideoItem>>() {
                        }.getType());
                        if (favouriteVideos == null) {
                            favouriteVideos = new ArrayList<>();
                        }
                        // Parsed into a separate list, so only the new page is shuffled and items
                        // already in the grid keep their positions.
                        ArrayList<VideoItem> pageItems = new ArrayList<>();
                        for (int i = 0; i < res.length(); i++) {
                            JSONObject jsonObject = res.getJSONObject(i);
                            VideoItem item = new VideoItem();
                            item.setId(jsonObject.getString("video_url"));
                            item.setThumbUrl(jsonObject.getString("video_thumb"));
                            item.setVideoUrl(jsonObject.getString("video_url"));
                            item.setImageUrl(jsonObject.getString("video_thumb"));
                            item.setTitle(jsonObject.getString("title"));
                            boolean alreadyExists = false;
                            for (int j = 0; j < favouriteVideos.size(); j++) {
                                if (favouriteVideos.get(j).getId().equalsIgnoreCase(item.getId())) {
                                    alreadyExists = true;
                                }
                            }
                            if (alreadyExists) {
                                item.setFavourite(true);
                            } else {
                                item.setFavourite(false);
                            }
                            pageItems.add(item);
                        }
                        Collections.shuffle(pageItems);
                        videoList.addAll(pageItems);

                        // Guarded because a language pick sets the adapter to null until its first
                        // page succeeds.
                        if (videoAdapter != null) {
                            videoAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("response", "no");
                progressBar.setVisibility(View.GONE);
                // A stale failure neither counts toward the limit nor retries.
                if (requestPage != page) {
                    return;
                }
                failCount++;
                // The retry resends the same page number, since page has not moved. Meanwhile the
                // scroll listener stays in its loading state until the item count grows, so
                // scrolling starts no other load.
                if (failCount < 5) {
                    loadMoreRandomVideos();
                }
            }
        });

    }

    // used to append the next page of category videos
    public void loadMoreLatestVideos() {
        System.gc();
        // Mirrors loadMoreRandomVideos for the category feed, with the same shared page, staleness
        // check and retry limit.
        progressBar.setVisibility(View.VISIBLE);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setResponseTimeout(50000);
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        // A reply for a feed that has been restarted since (page set back) is dropped.
        final int requestPage = page;
        params.add("type", "Latest");
        // Sent as "category", matching loadLatestVideos, so appended pages come from the same
        // category feed as the first page.
        params.add("category", language.toLowerCase());
        // The same category endpoint as loadLatestVideos, passed through HostSettings.url.
        client.post(HostSettings.url("https://api.media.example/categoryjsonportrait.php"), params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
// responseString is the Json
                progressBar.setVisibility(View.GONE);
                // A reply is dropped if page has changed since the request was sent, whether a
                // language pick reset it or another scroll load advanced it.
                if (requestPage != page) {
                    return;
                }
                if (responseString != null && !responseString.equals("")) {
                    try {
                        failCount = 0;
                        JSONArray res = new JSONObject(responseString).getJSONArray("items");
                        ArrayList<VideoItem> favouriteVideos = new Gson().fromJson(getActivity().getSharedPreferences("Like", Context.MODE_PRIVATE).getString("MyFave", ""), new TypeToken<List<VideoItem>>() {
                        }.getType());
                        if (favouriteVideos == null) {
                            favouriteVideos = new ArrayList<>();
                        }
                        ArrayList<VideoItem> pageItems = new ArrayList<>();
                        for (int i = 0; i < res.length(); i++) {
                            JSONObject jsonObject = res.getJSONObject(i);
                            VideoItem item = new VideoItem();
                            item.setId(jsonObject.getString("video_url"));
                            item.setThumbUrl(jsonObject.getString("video_thumb"));
                            item.setVideoUrl(jsonObject.getString("video_url"));
                            item.setImageUrl(jsonObject.getString("video_thumb"));
                            item.setTitle(jsonObject.getString("title"));
                            boolean alreadyExists = false;
                            for (int j = 0; j < favouriteVideos.size(); j++) {
                                if (favouriteVideos.get(j).getId().equalsIgnoreCase(item.getId())) {
                                    alreadyExists = true;
                                }
                            }
                            if (alreadyExists) {
                                item.setFavourite(true);
                            } else {
                                item.setFavourite(false);
                            }
                            pageItems.add(item);
                        }
                        Collections.shuffle(pageItems);
                        // Appended after the earlier pages, so positions already passed to the
                        // player from a previous tap still match their items.
                        videoList.addAll(pageItems);

                        if (videoAdapter != null) {
                            videoAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("response", "no");
                progressBar.setVisibility(View.GONE);
                if (requestPage != page) {
                    return;
                }
                failCount++;
                if (failCount < 5) {
                    // Retries the same page number; the fifth failure in a row across loaders
                    // stops here, and no further page loads until the list grows.
                    loadMoreLatestVideos();
                }
            }
        });

    }
}
