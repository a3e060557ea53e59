/*
 * Stand-in for Google Analytics' Tracker: logs each hit it is given.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final int configResId;

    Tracker(int configResId) {
        this.configResId = configResId;
    }

    public void send(Map<String, String> hit) {
        Log.i("ANALYTICS", "tracker " + Integer.toHexString(configResId) + ": " + hit);
    }
}
