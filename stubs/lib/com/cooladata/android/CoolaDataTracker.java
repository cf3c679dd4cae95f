// Stand-in for CoolaData's tracker (com.cooladata.android), which is not available to this build.
// Written from the app's calls only: events are logged and kept locally, never sent.
package com.cooladata.android;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Static tracker: setup once, then trackEvent. Events before setup are dropped.
 */
public final class CoolaDataTracker {
    private static CoolaDataTrackerOptions options;
    /** The events received, as "name params", for the host to show. */
    public static final List<String> received = new CopyOnWriteArrayList<>();

    private CoolaDataTracker() {
    }

    public static synchronized void setup(Context context, CoolaDataTrackerOptions trackerOptions) {
        options = trackerOptions;
    }

    public static synchronized void trackEvent(String eventName, Map<String, Object> params) {
        if (options == null) {
            Log.d("CoolaDataTracker", "not set up, dropped: " + eventName);
            return;
        }
        Log.d("CoolaDataTracker", options.appKey + " " + eventName + " " + params);
        received.add(eventName + " " + params);
    }
}
