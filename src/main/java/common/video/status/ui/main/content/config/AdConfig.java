package common.video.status.ui.main.content.config;

/**
 * Ad settings of the video status screens. The ad network is not rebuilt, so ads are never enabled
 * and the category screen always loads its list.
 */
public class AdConfig {
    /**
     * Holds no state, so two instances made at once behave the same.
     */
    private static AdConfig instance;

    public static AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }

    public boolean isEnabled() {
        return false;
    }
}
