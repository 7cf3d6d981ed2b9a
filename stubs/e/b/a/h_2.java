package e.b.a;

/**
 * Stand-in for the Fetch download client (minified name kept, as AppController calls it). No
 * downloads are run here.
 */
public class h_2 {

    /** AppController's start-up call with its launch key; this client holds no downloads to act on. */
    public h_2 n(int id) {
        return this;
    }

    /** The client's factory: b() takes the default configuration, a() returns an instance for one. */
    public static final class a_4 {
        private a_4() {
        }

        public static void b(i configuration) {
        }

        public static h_2 a(i configuration) {
            return new h_2();
        }
    }
}
