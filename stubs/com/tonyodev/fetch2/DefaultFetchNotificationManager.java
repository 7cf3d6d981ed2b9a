package com.tonyodev.fetch2;

import android.content.Context;

/**
 * Stand-in for the Fetch notification manager AppController subclasses: it asks the subclass for
 * the client of a namespace. No notifications are shown here.
 */
public abstract class DefaultFetchNotificationManager {
    public DefaultFetchNotificationManager(Context context) {
    }

    /** The download client for the given namespace. */
    public abstract Fetch getFetchInstanceForNamespace(String namespace);
}
