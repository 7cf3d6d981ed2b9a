package e.b.b;

/** Stand-in for Fetch's downloader type (minified names kept): AppController uses a.PARALLEL. */
public interface e_2 {
    enum a {
        PARALLEL
    }
}
