// Stand-in for Google Analytics (com.google.android.gms.analytics), which is not available to this
// build. Written from the app's calls only; it sends nothing anywhere.
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * One shared instance that hands out trackers and holds the dry-run flag.
 */
public final class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private boolean dryRun;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    public boolean isDryRunEnabled() {
        return dryRun;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }
}
