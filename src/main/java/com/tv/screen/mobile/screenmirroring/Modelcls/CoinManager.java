package com.tv.screen.mobile.screenmirroring.Modelcls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.tv.screen.mobile.screenmirroring.R;

import ads.core.lib.common.base.display.DialogAdLoader;

/**
 * The coin balance and the reward counters, kept as decimal strings in the "MyPref" preferences,
 * plus the small screen helpers every screen shares (header title with the balance, click and
 * blink effects, the common message dialog, sounds and the network check).
 */
public class CoinManager {
    public static final String PREFS_NAME = "MyPref";
    public static final String KEY_COINS = "coins";

    /**
     * The defaults are strings because every counter is stored as a string and parsed by its
     * reader.
     */
    public static final String zeroValue = "0";
    public static final String SPIN_DEFAULT = "10";
    public static final String SCRATCH_DEFAULT = "10";
    public static final String SCRATCH_BY_SPIN_DEFAULT = "5";
    public static final String SLOT_DEFAULT = "10";

    public static SharedPreferences getPreferences() {
        return AppController.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads strings only; SharedPreferences throws ClassCastException for a key that holds another
     * type, so keys written with putBoolean must not be read here.
     */
    private static String getValue(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply() updates the in-memory preferences at once, so a read right after sees the new
        // value while the disk write happens later.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void saveValue(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static String getCoins() {
        return getValue(KEY_COINS, zeroValue);
    }

    public static void addPoints(int points) {
        // The stored balance must be a plain decimal int or parseInt throws; "120" plus 30 stores
        // "150". A sum above Integer.MAX_VALUE wraps to a negative balance.
        saveValue(KEY_COINS, String.valueOf(Integer.parseInt(getCoins()) + points));
    }

    /** Stores the given value as the new balance; the caller has already subtracted the amount. */
    public static void deductCoins(int newBalance) {
        saveValue(KEY_COINS, String.valueOf(newBalance));
    }

    public static String getSpinLeft() {
        // Until the first write a player has 10 spins; the scratch and slot counts below work the
        // same way, with scratchBySpin starting at 5.
        return getValue("spin", SPIN_DEFAULT);
    }

    public static String getScratchLeft() {
        return getValue("scratch", SCRATCH_DEFAULT);
    }

    public static String getSlotLeft() {
        return getValue("slot", SLOT_DEFAULT);
    }

    public static String getScratchBySpin() {
        return getValue("scratchBySpin", SCRATCH_BY_SPIN_DEFAULT);
    }

    public static String getTempPoint() {
        return getValue("tempPoint", zeroValue);
    }

    public static String getSpinCount() {
        return getValue("spinCount", zeroValue);
    }

    public static String getScratchCount() {
        return getValue("scratchCount", zeroValue);
    }

    public static String getSlotCount() {
        return getValue("slotCount", zeroValue);
    }

    /** The number of videos watched to the end. */
    public static String getCount() {
        return getValue("videoCount", zeroValue);
    }

    /** Shows the screen's title in the action bar with the coin balance as its subtitle. */
    public static void setActionBarTitle(Activity activity, String title) {
        // The caller must be an AppCompatActivity whose theme has an action bar.
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        actionBar.setTitle(title);
        // The balance as read now; call again after the coins change to refresh it.
        actionBar.setSubtitle("Coins : " + getCoins());
    }

    /** The short press effect (anim pulse) every tapped control plays. */
    public static void animateClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.pulse));
    }

    public static void startBlink(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.blink));
    }

    /** The common message dialog (layout_dialog_common); OK closes it. */
    public static void showMessageDialog(Activity activity, String title, String message) {
        final Dialog dialog = new Dialog(activity, R.style.custom_dialog_theme);
        dialog.setContentView(R.layout.layout_dialog_common);
        // The back key also closes the dialog.
        dialog.setCancelable(true);
        LinearLayout adLayout = dialog.findViewById(R.id.ad_view);
        // The loader fills the dialog's ad_view slot; no reference to it is kept.
        new DialogAdLoader(activity, adLayout);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.tvDescription)).setText(message);
        final TextView btnOk = dialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateClick(btnOk);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** Plays a res/raw sound once and frees the player when it ends. */
    public static void playSound(int rawId) {
        // The application context keeps the sound from holding a screen; create() gives null when
        // the resource cannot be prepared, and then nothing plays.
        MediaPlayer player = MediaPlayer.create(AppController.getAppContext(), rawId);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Each call has its own player, freed here when playback ends.
                mp.release();
            }
        });
        player.start();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network the answer is false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Connected means a network link is up, not that a server can be reached.
        return info != null && info.isConnected();
    }

    public static void showNetworkError(Activity activity) {
        showMessageDialog(activity, "No Internet", "Please check your internet connection and try again.");
    }
}
