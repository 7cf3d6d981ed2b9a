package com.tv.screen.mobile.screenmirroring.Em_Trending.Util_l;

import android.content.Context;
import android.content.SharedPreferences;

import com.tv.screen.mobile.screenmirroring.Modelcls.AppController;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide integer settings (such as rate_notification_count and home_api_calling) held in memory
 * and backed by the "app_preferences" SharedPreferences: load() reads them, putInt() changes the
 * held value, save() writes the held values back, update() reloads them from the store and sync()
 * writes them synchronously.
 */
public class AppPreferences {
    private static AppPreferences instance;
    /**
     * getInt reads these held values, not the store; changes reach the store only through save()
     * or sync().
     */
    private final Map<String, Integer> values = new HashMap<>();

    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    private SharedPreferences store() {
        return AppController.getAppContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public synchronized void load() {
        // Cleared first, so keys gone from the store vanish here too; stored values that are not
        // Integer are skipped.
        values.clear();
        for (Map.Entry<String, ?> entry : store().getAll().entrySet()) {
            if (entry.getValue() instanceof Integer) {
                values.put(entry.getKey(), (Integer) entry.getValue());
            }
        }
    }

    public synchronized int getInt(String key) {
        Integer value = values.get(key);
        // A key never loaded or put reads as 0.
        return value == null ? 0 : value;
    }

    public synchronized void putInt(String key, int value) {
        values.put(key, value);
    }

    /**
     * Writes every held value and removes nothing, so a key only missing from memory stays in the
     * store.
     */
    private SharedPreferences.Editor edit() {
        SharedPreferences.Editor editor = store().edit();
        for (Map.Entry<String, Integer> entry : values.entrySet()) {
            editor.putInt(entry.getKey(), entry.getValue());
        }
        return editor;
    }

    public synchronized void save() {
        // apply() writes in the background; sync() below blocks until commit() has written.
        edit().apply();
    }

    public synchronized void update() {
        load();
    }

    public synchronized void sync() {
        edit().commit();
    }
}
