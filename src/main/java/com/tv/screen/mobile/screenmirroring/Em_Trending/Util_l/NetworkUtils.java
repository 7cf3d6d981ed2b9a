package com.tv.screen.mobile.screenmirroring.Em_Trending.Util_l;

import com.tv.screen.mobile.screenmirroring.Modelcls.AppController;
import com.tv.screen.mobile.screenmirroring.Modelcls.CoinManager;

/**
 * The trending screens' connectivity check: the same check as CoinManager's, on the application
 * context.
 */
public class NetworkUtils {
    public static boolean isNetworkAvailable() {
        // The application context lets callers without an Activity use it, and no screen is held.
        return CoinManager.isNetworkAvailable(AppController.getAppContext());
    }
}
