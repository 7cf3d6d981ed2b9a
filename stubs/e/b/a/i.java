package e.b.a;

import android.content.Context;

/**
 * Stand-in for the Fetch download client's configuration (minified name kept, as AppController
 * calls it). The download manager is not rebuilt: the builder only keeps the values AppController
 * gives it. The meaning of the unnamed flags and numbers is not known from the callers, so they
 * are kept under their setters' names.
 */
public class i {
    public final Context context;
    public final boolean b, c, d;
    public final int e, f, l;
    public final long h;
    public final e.b.c.a downloader;
    public final String namespace;
    public final b notificationManager;
    public final r networkType;

    i(a builder) {
        context = builder.context;
        b = builder.b;
        c = builder.c;
        d = builder.d;
        e = builder.e;
        f = builder.f;
        h = builder.h;
        l = builder.l;
        downloader = builder.downloader;
        namespace = builder.namespace;
        notificationManager = builder.notificationManager;
        networkType = builder.networkType;
    }

    /** The configuration builder: each setter keeps its value, a() builds the configuration. */
    public static class a {
        final Context context;
        boolean b, c, d;
        int e, f, l;
        long h;
        e.b.c.a downloader;
        String namespace;
        b notificationManager;
        r networkType;

        public a(Context context) {
            this.context = context;
        }

        public a b(boolean value) {
            b = value;
            return this;
        }

        public a c(boolean value) {
            c = value;
            return this;
        }

        public a d(boolean value) {
            d = value;
            return this;
        }

        public a e(int value) {
            e = value;
            return this;
        }

        public a f(int value) {
            f = value;
            return this;
        }

        public a g(r networkType) {
            this.networkType = networkType;
            return this;
        }

        public a h(long value) {
            h = value;
            return this;
        }

        public a i(e.b.c.a downloader) {
            this.downloader = downloader;
            return this;
        }

        public a j(String namespace) {
            this.namespace = namespace;
            return this;
        }

        public a k(b notificationManager) {
            this.notificationManager = notificationManager;
            return this;
        }

        public a l(int value) {
            l = value;
            return this;
        }

        public i a() {
            return new i(this);
        }
    }
}
