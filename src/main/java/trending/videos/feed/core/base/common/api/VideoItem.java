package trending.videos.feed.core.base.common.api;

/**
 * One row of a trending video list. A video from the server keeps type 0; the lists also hold rows
 * of other types that carry no video: 4 a placeholder, 5 the loading row.
 */
public class VideoItem {
    /**
     * 0 unless set, meaning a video from the server. 4 and 5 match VideoGridAdapter's
     * TYPE_PLACEHOLDER and TYPE_LOADING.
     */
    private int type;
    private String id;
    private String title;
    private String videoUrl;
    private String imageUrl;
    private int downloads;
    /**
     * Epoch seconds; VideoRepository.lastUpdated returns the maximum of these for a type.
     */
    private long createdAt;

    public VideoItem() {
    }

    /**
     * For rows that carry no video, e.g. new VideoItem(VideoGridAdapter.TYPE_LOADING).
     */
    public VideoItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getDownloads() {
        return downloads;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
