package ads.core.lib.common.base.display;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network's banner loader, which is not rebuilt here: it loads no ad and
 * leaves the container empty. Every banner name in the app points here.
 */
public class BannerAdLoader {
    public BannerAdLoader(Activity activity, LinearLayout container) {
    }
}
