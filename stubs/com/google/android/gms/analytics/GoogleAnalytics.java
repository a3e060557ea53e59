/*
 * Stand-in for Google Analytics (play-services-analytics), whose API is not served: hands out
 * trackers that log the hits they are given instead of sending them.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    /** The tracker configured by the given XML resource (its id names it in the log). */
    public Tracker newTracker(int configResId) {
        return new Tracker(configResId);
    }
}
