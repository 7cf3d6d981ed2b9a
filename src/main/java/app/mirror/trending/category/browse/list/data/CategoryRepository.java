/*
 * One shared instance runs every fetchCategories request on its single worker thread, one at a
 * time in the order given. The response body is parsed into CategoryItem entries. Either the list
 * or a fixed error text is then posted through a main-looper Handler, so callbacks always run on
 * the main thread.
 */
package app.mirror.trending.category.browse.list.data;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import trending.videos.feed.core.base.common.api.VideoApi;

/**
 * Loads the trending categories of a video type (GET /trending/categories.php?type=) on a
 * background thread and answers on the main thread.
 */
public class CategoryRepository {
    private static CategoryRepository instance;
    /**
     * A single worker thread, so a second request waits until the first one has finished.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface CategoryCallback {
        void onError(String error);

        void onLoaded(ArrayList categories);
    }

    public static synchronized CategoryRepository getInstance() {
        if (instance == null) {
            instance = new CategoryRepository();
        }
        return instance;
    }

    /**
     * categoryId is the video type whose categories are listed.
     */
    public void fetchCategories(final int categoryId, final CategoryCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on the worker thread; any exception from the request or from parsing
                    // ends in the catch below.
                    final ArrayList<CategoryItem> categories = parse(VideoApi.get("https://trending.example/trending/categories.php?type=" + categoryId));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoaded(categories);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The caller gets only this fixed text; the cause goes only to the
                            // stack trace printed above.
                            callback.onError("Could not load categories");
                        }
                    });
                }
            }
        });
    }

    /**
     * Expects a JSON object holding an "items" array. A missing name or image becomes an empty
     * string. Type is never set, so every entry stays 0, a category row and never TYPE_AD.
     */
    private static ArrayList<CategoryItem> parse(String body) throws Exception {
        JSONArray items = new JSONObject(body).getJSONArray("items");
        ArrayList<CategoryItem> list = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject o = items.getJSONObject(i);
            CategoryItem item = new CategoryItem();
            item.setName(o.optString("name"));
            item.setImage(o.optString("image"));
            list.add(item);
        }
        return list;
    }
}
