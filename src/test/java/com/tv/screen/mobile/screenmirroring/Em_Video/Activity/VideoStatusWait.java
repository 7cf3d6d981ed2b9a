package com.tv.screen.mobile.screenmirroring.Em_Video.Activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;

/** Shared by the tests: bounded waits on the main looper and direct server reads. */
public final class VideoStatusWait {
    private VideoStatusWait() {
    }

    /** Runs the main looper (where loopj posts its results) and its clock until the condition holds, at most 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A wall-clock deadline of 10 s, whatever the looper's fake clock shows.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each round runs 50 ms of looper time, then sleeps 20 ms of real time so server
            // threads can reply. The condition is checked at least once before the deadline can
            // fail.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Lets late replies arrive, to check that nothing more happens. */
    public static void settle() throws InterruptedException {
        // 20 rounds make 1 s of looper time and about 0.4 s of real time.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    public static byte[] get(String url) throws Exception {
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    /** The video urls (the feed's ids) the server sends for a POST of the given form to the api host. */
    public static List<String> ids(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("api.media.example.url") + path).openConnection();
        // Writing a body makes this a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        JSONArray items = new JSONObject(new String(read(c), "UTF-8")).getJSONArray("items");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            ids.add(items.getJSONObject(i).getString("video_url"));
        }
        return ids;
    }

    private static byte[] read(HttpURLConnection c) throws Exception {
        // HttpURLConnection throws here on an error status, so a failing server fails the caller.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
