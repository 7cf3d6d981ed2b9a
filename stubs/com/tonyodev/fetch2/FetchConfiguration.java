package com.tonyodev.fetch2;

import android.content.Context;

import com.tonyodev.fetch2okhttp.OkHttpDownloader;

/**
 * Stand-in for the Fetch download client's configuration. The download manager is not rebuilt:
 * the builder's setters keep nothing. The setters whose values AppController's calls leave
 * unexplained keep the single-letter names it calls them by.
 */
public class FetchConfiguration {

    /** The configuration builder: each setter returns the builder, build() builds the configuration. */
    public static class Builder {
        public Builder(Context context) {
        }

        public Builder b(boolean value) {
            return this;
        }

        public Builder c(boolean value) {
            return this;
        }

        public Builder d(boolean value) {
            return this;
        }

        public Builder e(int value) {
            return this;
        }

        public Builder f(int value) {
            return this;
        }

        public Builder setGlobalNetworkType(NetworkType networkType) {
            return this;
        }

        public Builder h(long value) {
            return this;
        }

        public Builder setHttpDownloader(OkHttpDownloader downloader) {
            return this;
        }

        public Builder setNamespace(String namespace) {
            return this;
        }

        public Builder setNotificationManager(DefaultFetchNotificationManager notificationManager) {
            return this;
        }

        public Builder l(int value) {
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration();
        }
    }
}
