package common.video.status.ui.main.content.model;

/**
 * One status category as the category list sends it ({"id","name","image"}), read with Gson.
 */
public class VideoCategory {
    /**
     * Gson fills these fields from the JSON keys of the same names; there are no setters.
     */
    String id;
    String name;
    String image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
