package trending.videos.feed.core.base.common.api;

import java.util.ArrayList;

/**
 * Keeps the last video list a trending screen saved, for the whole process.
 */
public class VideoCache {
    private static VideoCache instance;
    /**
     * Starts empty and is never null.
     */
    private ArrayList<VideoItem> videos = new ArrayList<>();

    public static synchronized VideoCache getInstance() {
        if (instance == null) {
            instance = new VideoCache();
        }
        return instance;
    }

    /**
     * Stores a copy, so later changes to the caller's list do not reach the cache.
     */
    public synchronized void save(ArrayList<VideoItem> list) {
        // Shallow copy: the VideoItem objects are shared with the caller, so changes to an item
        // itself still show here.
        videos = new ArrayList<>(list);
    }
}
