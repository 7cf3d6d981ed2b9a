package com.facebook.ads;

import android.content.Context;

/** Stand-in for the Audience Network SDK, which is not rebuilt here: initialising does nothing. */
public class AudienceNetworkAds {
    /**
     * Does nothing here, unlike the real SDK, which initialises Audience Network.
     */
    public static void initialize(Context context) {
    }
}
