package ui.state;

/**
 * App-wide state the video feed checks before its first load (an active state skips it). Nothing
 * in this build makes it active, so the feed always loads.
 */
public class AppState {
    private static AppState instance;

    /**
     * Created on first use; the instance holds no fields.
     */
    public static AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    public boolean isActive() {
        return false;
    }
}
