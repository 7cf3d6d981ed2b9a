package com.tv.screen.mobile.screenmirroring.Modelcls;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's "MyPref" preferences, where the profile screens keep the user's
 * values.
 */
public class PrefsHelper {
    private final SharedPreferences preferences;

    public PrefsHelper(Context context) {
        // The same "MyPref" file CoinManager uses, so both see the same keys; the application
        // context lets the helper outlive the screen.
        preferences = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key reads as "".
        return preferences.getString(key, "");
    }

    /**
     * SharedPreferences throws ClassCastException when the key holds a string, so CoinManager's
     * string counters must not be read through this.
     */
    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
