package common.video.status.ui.main.content.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tv.screen.mobile.screenmirroring.Modelcls.HostSettings;
import com.tv.screen.mobile.screenmirroring.R;

import ads.core.lib.common.base.display.DialogAdLoader;
import common.video.status.ui.main.content.model.VideoItem;
import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The videos the player pages through: the feed fills {@link #videos} before opening the player.
 * Also holds the liked list (SharedPreferences "Like", key "MyFave", a JSON list the feed reads)
 * and the download progress dialog.
 */
public class PlaybackQueue {
    /**
     * Static and final: all screens share these lists and they are only changed in place, so
     * adapters holding them stay current.
     */
    public static final ArrayList<VideoItem> videos = new ArrayList<>();
    public static final ArrayList<VideoItem> likedVideos = new ArrayList<>();
    private static PlaybackQueue instance;
    /**
     * The last page requested, 0 before the first load.
     */
    private static int page = 0;

    public TextView progressText;
    private Dialog progressDialog;

    public interface VideoLoadListener {
        void onVideosLoaded(boolean isLastPage);
    }

    public static PlaybackQueue getInstance() {
        if (instance == null) {
            instance = new PlaybackQueue();
        }
        return instance;
    }

    // Refills the liked list in place, so a screen already holding it sees the stored likes.
    public static void init(Activity activity) {
        likedVideos.clear();
        likedVideos.addAll(readLikes(activity));
    }

    private static ArrayList<VideoItem> readLikes(Activity activity) {
        ArrayList<VideoItem> liked = new Gson().fromJson(activity.getSharedPreferences("Like", Context.MODE_PRIVATE).getString("MyFave", ""), new TypeToken<List<VideoItem>>() {
        }.getType());
        // Callers always get a list, empty when nothing has been stored.
        return liked == null ? new ArrayList<VideoItem>() : liked;
    }

    // Appends the next page of the random feed (first language of the feed's strip) to the queue.
    public static void loadVideos(final VideoLoadListener listener) {
        // Incremented before the request, so two loads running at once ask for different pages;
        // onFailure steps it back.
        page++;
        AsyncHttpClient client = new AsyncHttpClient();
        // 50 seconds, in milliseconds.
        client.setResponseTimeout(50000);
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("type", "Random");
        params.add("language", "hindi");
        client.post(HostSettings.url("https://api.media.example/get_new_video_portrait.php"), params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONArray res = new JSONObject(responseString).getJSONArray("items");
                    for (int i = 0; i < res.length(); i++) {
                        JSONObject jsonObject = res.getJSONObject(i);
                        VideoItem item = new VideoItem();
                        // The video url doubles as the id, so toggleLike matches likes by url,
                        // ignoring case.
                        item.setId(jsonObject.getString("video_url"));
                        item.setThumbUrl(jsonObject.getString("video_thumb"));
                        item.setVideoUrl(jsonObject.getString("video_url"));
                        item.setImageUrl(jsonObject.getString("video_thumb"));
                        item.setTitle(jsonObject.getString("title"));
                        videos.add(item);
                    }
                    // The server sends 10 videos a page, so a shorter page is the last one.
                    listener.onVideosLoaded(res.length() < 10);
                } catch (Exception e) {
                    // On a malformed response the items parsed before the error stay in the queue,
                    // the listener is not called and the page stays advanced.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Stepped back so the next call asks for the same page again; the listener is not
                // told.
                page--;
            }
        });
    }

    /**
     * Adds the video to the stored likes or removes it (matched by id) and returns the new state.
     */
    public boolean toggleLike(VideoItem item, Activity activity) {
        // Works on the stored list, not likedVideos; that list changes only when init() refills
        // it.
        ArrayList<VideoItem> liked = readLikes(activity);
        int found = -1;
        // If several entries match, the last one is removed.
        for (int i = 0; i < liked.size(); i++) {
            if (liked.get(i).getId().equalsIgnoreCase(item.getId())) {
                found = i;
            }
        }
        if (found >= 0) {
            liked.remove(found);
            item.setFavourite(false);
        } else {
            item.setFavourite(true);
            // The item is stored after setFavourite(true), so stored likes read back as
            // favourites.
            liked.add(item);
        }
        SharedPreferences.Editor editor = activity.getSharedPreferences("Like", Context.MODE_PRIVATE).edit();
        // The whole list is rewritten on every toggle.
        editor.putString("MyFave", new Gson().toJson(liked));
        editor.apply();
        return item.isFavourite();
    }

    // Shows the download dialog (its ad slot stays empty: ads are not rebuilt) with the progress text.
    public void showAd(Activity activity) {
        progressDialog = new Dialog(activity);
        progressDialog.setContentView(R.layout.dialog_status_download);
        // Not cancelable, so only onDownloadFinished closes it; progressText is public for the
        // download code to write into.
        progressDialog.setCancelable(false);
        new DialogAdLoader(activity, progressDialog.findViewById(R.id.ad_view));
        progressText = progressDialog.findViewById(R.id.tvProgress);
        progressText.setText("0 %");
        progressDialog.show();
    }

    public void onDownloadFinished() {
        // Safe to call when the dialog was never shown or is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
