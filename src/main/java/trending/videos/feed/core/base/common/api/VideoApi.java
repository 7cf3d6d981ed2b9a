/*
 * Builds query URLs against one video list endpoint and runs the HTTP calls on a shared cached
 * thread pool. fetchVideos asks for one page. It posts either the parsed items with the server's
 * total or a fixed error message through a main-looper Handler, so callbacks may touch views. load
 * walks pages in creation order and writes each page to the repository on the worker thread; it
 * has no callback and only prints errors. Both go through get, which applies HostSettings and the
 * timeouts, and parse, which maps JSON items to VideoItem.
 */
package trending.videos.feed.core.base.common.api;

import android.os.Handler;
import android.os.Looper;

import com.tv.screen.mobile.screenmirroring.Modelcls.HostSettings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import trending.videos.feed.core.base.common.database.VideoRepository;

/**
 * Client of the trending server's video list (GET /trending/videos.php). Requests run on a
 * background thread; callbacks are delivered on the main thread.
 */
public class VideoApi {
    private static final String VIDEOS_URL = "https://trending.example/trending/videos.php";
    /**
     * Page size for load only; fetchVideos takes its page size from the caller.
     */
    private static final int LOAD_PAGE_SIZE = 100;
    /**
     * A cached pool reuses an idle thread or starts a new one, so concurrent requests are not
     * queued behind each other.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static VideoApi instance;
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread started the
     * fetch.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface VideoListCallback<T> {
        void onError(String msg);

        void onSuccess(ArrayList<T> list, int total);
    }

    /**
     * Synchronized so two threads calling at once can't each create an instance.
     */
    public static synchronized VideoApi getInstance() {
        if (instance == null) {
            instance = new VideoApi();
        }
        return instance;
    }

    /**
     * Fetches one page of videos of the given type. identifier 12/13 lists the category named by
     * search, 10/17 the titles containing it; total is the count of all matching videos.
     */
    public void fetchVideos(int type, int identifier, String sortField, String sortOrder, String search, int page, int perPage, final VideoListCallback<VideoItem> callback) {
        // Text parameters are URL-encoded and null is sent as empty, while numbers go in as they
        // are; search "a b" is sent as search=a+b.
        final String url = VIDEOS_URL + "?type=" + type + "&identifier=" + identifier
                + "&sort_field=" + encode(sortField) + "&sort_order=" + encode(sortOrder)
                + "&search=" + encode(search) + "&page=" + page + "&per_page=" + perPage;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(get(url));
                    final ArrayList<VideoItem> list = parse(json.getJSONArray("items"));
                    // Items and total are both read before anything is posted, so a missing field
                    // leads to the error callback rather than a partial success.
                    final int total = json.getInt("total");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(list, total);
                        }
                    });
                } catch (Exception e) {
                    // Any failure ends here and is reported with the same message: a connection
                    // error, a non-200 status, or malformed JSON. The cause is only printed.
                    e.printStackTrace();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError("Could not load videos");
                        }
                    });
                }
            }
        });
    }

    /**
     * Stores in the repository every video of the type created after lastUpdated (epoch seconds),
     * page by page, in the background.
     */
    public void load(final VideoRepository repository, final int type, final long lastUpdated) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Pages start at 1 and ask for videos newer than lastUpdated in ascending
                    // creation order, LOAD_PAGE_SIZE at a time.
                    int page = 1;
                    int loaded = 0;
                    int total;
                    do {
                        JSONObject json = new JSONObject(get(VIDEOS_URL + "?type=" + type + "&since=" + lastUpdated
                                + "&sort_field=created_at&sort_order=asc&page=" + page + "&per_page=" + LOAD_PAGE_SIZE));
                        ArrayList<VideoItem> list = parse(json.getJSONArray("items"));
                        total = json.getInt("total");
                        repository.insert(list, type);
                        loaded += list.size();
                        page++;
                        // An empty page stops the loop even if fewer than total have arrived.
                        // Otherwise, a total of 250 takes pages 1 to 3 (100, 100, 50) and ends
                        // when loaded reaches 250.
                        if (list.isEmpty()) {
                            break;
                        }
                    } while (loaded < total);
                } catch (Exception e) {
                    // A failing page stops the loading; pages inserted before it stay in the
                    // repository.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Null becomes empty, and the catch turns the encoding's checked exception into an empty value
     * too.
     */
    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** GETs the url (through HostSettings) and returns the body; any other status than 200 throws. */
    public static String get(String url) throws Exception {
        // HostSettings may swap the scheme and host before the connection opens.
        HttpURLConnection connection = (HttpURLConnection) new URL(HostSettings.url(url)).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            // Any status but 200 throws before the body is read, so callers see it as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Reads in 8 KB chunks until end of stream; the body is decoded as UTF-8 whatever
            // charset the response declares.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // Runs both after a successful read and after a thrown status.
            connection.disconnect();
        }
    }

    private static ArrayList<VideoItem> parse(JSONArray items) throws Exception {
        ArrayList<VideoItem> list = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject o = items.getJSONObject(i);
            VideoItem item = new VideoItem();
            // id is read with getString, so an item without one fails the whole page; the other
            // fields use opt getters and fall back to an empty string or 0.
            item.setId(o.getString("id"));
            item.setTitle(o.optString("title"));
            item.setVideoUrl(o.optString("video_url"));
            item.setImageUrl(o.optString("image_url"));
            item.setDownloads(o.optInt("downloads"));
            item.setCreatedAt(o.optLong("created_at"));
            list.add(item);
        }
        return list;
    }
}
