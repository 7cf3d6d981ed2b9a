package e.b.a;

import android.content.Context;

/**
 * Stand-in for the Fetch download client's configuration (minified name kept, as AppController
 * calls it). The download manager is not rebuilt: the builder's setters keep nothing.
 */
public class i {

    /** The configuration builder: each setter returns the builder, a() builds the configuration. */
    public static class a {
        public a(Context context) {
        }

        public a b(boolean value) {
            return this;
        }

        public a c(boolean value) {
            return this;
        }

        public a d(boolean value) {
            return this;
        }

        public a e(int value) {
            return this;
        }

        public a f(int value) {
            return this;
        }

        public a g(r networkType) {
            return this;
        }

        public a h(long value) {
            return this;
        }

        public a i(e.b.c.a downloader) {
            return this;
        }

        public a j(String namespace) {
            return this;
        }

        public a k(b notificationManager) {
            return this;
        }

        public a l(int value) {
            return this;
        }

        public i a() {
            return new i();
        }
    }
}
