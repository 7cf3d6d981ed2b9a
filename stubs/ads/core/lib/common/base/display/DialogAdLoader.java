package ads.core.lib.common.base.display;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network's native (dialog) ad loader, which is not rebuilt here: it loads no
 * ad and leaves the container empty. Every native ad name in the app points here.
 */
public class DialogAdLoader {
    public DialogAdLoader(Activity activity, LinearLayout container) {
    }
}
