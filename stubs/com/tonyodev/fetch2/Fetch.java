package com.tonyodev.fetch2;

/**
 * Stand-in for the Fetch download client that AppController sets up. No downloads are run here.
 */
public class Fetch {

    /** AppController's start-up call with its launch key; this client holds no downloads to act on. */
    public Fetch n(int id) {
        return this;
    }

    /** The client's factory: the default configuration is set first, then an instance is made for one. */
    public static final class Impl {
        private Impl() {
        }

        /**
         * Ignores the configuration, which Fetch keeps for its default instance.
         */
        public static void setDefaultInstanceConfiguration(FetchConfiguration configuration) {
        }

        public static Fetch getInstance(FetchConfiguration configuration) {
            return new Fetch();
        }
    }
}
