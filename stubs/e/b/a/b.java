package e.b.a;

import android.content.Context;

/**
 * Stand-in for the Fetch notification manager AppController subclasses (minified name kept): it
 * asks the subclass for the client of a namespace. No notifications are shown here.
 */
public abstract class b {
    public b(Context context) {
    }

    /** The download client for the given namespace. */
    public abstract h_2 b(String namespace);
}
