// Stand-in for CoolaData's tracker options (com.cooladata.android), which are not available to this
// build. Written from the app's one call: it only carries the values given.
package com.cooladata.android;

/**
 * The app key, the service end point (null for the default) and the boolean option the app passes.
 */
public final class CoolaDataTrackerOptions {
    final String appKey;
    final String serviceEndPoint;
    final boolean option;

    public CoolaDataTrackerOptions(String appKey, String serviceEndPoint, boolean option) {
        this.appKey = appKey;
        this.serviceEndPoint = serviceEndPoint;
        this.option = option;
    }
}
