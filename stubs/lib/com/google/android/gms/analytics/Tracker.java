// Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics), which is not available
// to this build. Written from the app's calls only: hits are logged locally, never sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends each hit, with the current screen name added, to the log.
 */
public final class Tracker {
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
        Log.d("GoogleAnalytics", (analytics.isDryRunEnabled() ? "dry run " : "") + trackingId + " " + params);
    }
}
