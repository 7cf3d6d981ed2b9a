/*
 * Checks what the app's Application does on start. It must be the manifest's application and the
 * global context, it writes default reward counters into CoinManager's preferences where they are
 * missing, and it updates two counters in app_preferences. The second test runs onCreate again
 * over stored values. Values already stored must stay, missing ones get their defaults, the rate
 * counter goes up to 5 and no further, and home_api_calling is set back to 1.
 */
package com.tv.screen.mobile.screenmirroring.Modelcls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.tv.screen.mobile.screenmirroring.Em_Trending.Util_l.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's Application sets up preferences and the reward counters. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartWritesTheCounterDefaultsAndCountsTheStart() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppController);
        assertEquals(app, AppController.getAppContext());
        SharedPreferences prefs = CoinManager.getPreferences();
        assertEquals(CoinManager.SPIN_DEFAULT, prefs.getString("spin", null));
        assertEquals(CoinManager.SCRATCH_DEFAULT, prefs.getString("scratch", null));
        assertEquals(CoinManager.SCRATCH_BY_SPIN_DEFAULT, prefs.getString("scratchBySpin", null));
        assertEquals(CoinManager.SLOT_DEFAULT, prefs.getString("slot", null));
        // tempPoint starts at "0", while the other counters use CoinManager's own defaults.
        assertEquals("0", prefs.getString("tempPoint", null));
        // Robolectric creates the Application for each test, so one start has counted 1.
        assertEquals(1, AppPreferences.getInstance().getInt("rate_notification_count"));
        assertEquals(1, AppPreferences.getInstance().getInt("home_api_calling"));
    }

    @Test
    public void laterStartsKeepStoredValuesAndCapTheRateCounterAtFive() {
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        CoinManager.saveValue("spin", "3");
        CoinManager.saveValue("tempPoint", "7");
        // slot is removed so the next onCreate shows that a missing key is written again.
        CoinManager.getPreferences().edit().remove("slot").commit();
        // Writes 4 and 9 into the file AppPreferences reads; commit saves them before onCreate
        // runs.
        app.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit()
                .putInt("rate_notification_count", 4).putInt("home_api_calling", 9).commit();

        // Run again directly: 4 becomes 5 and 9 becomes 1.
        app.onCreate();
        assertEquals("3", CoinManager.getSpinLeft());
        assertEquals("7", CoinManager.getTempPoint());
        assertEquals(CoinManager.SLOT_DEFAULT, CoinManager.getSlotLeft());
        assertEquals(5, AppPreferences.getInstance().getInt("rate_notification_count"));
        assertEquals(1, AppPreferences.getInstance().getInt("home_api_calling"));

        app.onCreate();
        // Reloaded from storage after the second onCreate, where the counter must still read 5.
        AppPreferences.getInstance().load();
        assertEquals(5, AppPreferences.getInstance().getInt("rate_notification_count"));
    }
}
