package ads.core.lib.common.base.display;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the ad network's interstitial launcher. The real one showed an ad before moving
 * on; here no ad is shown and the given intent is started at once. A null intent stood only for
 * an ad, so it does nothing.
 */
public class AdIntentLauncher {
    public AdIntentLauncher(Activity activity, Intent intent) {
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
