// Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics), which is not available
// to this build. Written from the app's calls only: hits are logged and kept locally, never sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends each hit, with the current screen name added, to the log.
 */
public final class Tracker {
    /** The hits received by any tracker, for the host to show. */
    public static final List<String> received = new CopyOnWriteArrayList<>();
    private final GoogleAnalytics analytics;
    private final String trackingId;
    private String screenName;

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        this.trackingId = trackingId;
    }

    /**
     * Kept for every later hit, as the app expects.
     */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> params = new HashMap<>(hit);
        if (screenName != null) {
            params.put("screenName", screenName);
        }
        String shown = (analytics.isDryRunEnabled() ? "dry run " : "") + params;
        Log.d("GoogleAnalytics", trackingId + " " + shown);
        received.add(shown);
    }
}
