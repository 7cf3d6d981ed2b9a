package common.video.status.ui.main.content.model;

/**
 * One video of the status feed: filled by the feed from the server's JSON, handed to the player
 * through the shared playback queue, and stored as JSON in the liked list ("Like"/"MyFave").
 */
public class VideoItem {
    public String id;
    public String title;
    public String url;
    public String thumbUrl;
    public String imageUrl;
    /**
     * Drives the heart on the feed tile in VideoAdapter.
     */
    public boolean favourite;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores into url. There is no getter for url or imageUrl, so readers use the public fields.
     */
    public void setVideoUrl(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }
}
