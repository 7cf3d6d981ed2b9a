package com.tv.screen.mobile.screenmirroring.Modelcls;

import android.graphics.Bitmap;

/**
 * Values handed between screens: the profile photo and mobile number (set by the wallet before it
 * opens the profile screen) and the extras Em_Redeem passes to Em_Payuser.
 */
public class AppConstants {
    public static final String EXTRA_IS_PAYTM = "is_paytm";
    public static final String EXTRA_AMOUNT = "amount";

    /**
     * Static fields last only as long as the process; after a restart they read null until the
     * wallet sets them again.
     */
    public static Bitmap profileBitmap;
    public static String mobileNumber;
}
