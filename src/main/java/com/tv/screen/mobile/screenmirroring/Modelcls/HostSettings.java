package com.tv.screen.mobile.screenmirroring.Modelcls;

import java.net.URI;

/**
 * One setting per remote host: the system property "<host>.url" (for example
 * "api.media.example.url") replaces the scheme and host of every URL on that host, so runs and
 * tests can point the app at a local server. Without it the URL is used as written.
 */
public final class HostSettings {
    private HostSettings() {
    }

    public static String url(String url) {
        // URI.create throws IllegalArgumentException on a malformed URL.
        String host = URI.create(url).getHost();
        String base = System.getProperty(host + ".url");
        if (base == null) {
            return url;
        }
        return base + url.substring(url.indexOf(host) + host.length());
    }
}
