/*
 * Handles pull-to-refresh on the networks screen. It clears the list and, if the hotspot
 * connection check passes, starts a new scan and stops the spinner after one second.
 */
package com.vellavio.singlecue;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

final class WifiRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
// ------------------------------ FIELDS ------------------------------

    final SingleCueWFNetworksActivity activity;

// --------------------------- CONSTRUCTORS ---------------------------

    WifiRefreshListener(SingleCueWFNetworksActivity activity) {
        this.activity = activity;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface OnRefreshListener ---------------------

    @Override
    public final void onRefresh() {
        // refresh
        this.activity.ssidListView.setAdapter(null);            // this clears the list.
        // When the check fails, no scan starts and the list stays empty.
        if (this.activity.checkHotSpotConnection()) {
            this.activity.scanNetworks();
            // The one-second stop is a fixed timer and is not tied to the scan finishing.
            new Handler().postDelayed(new RefreshStopRunnable(this), 1000);
        }
    }
}
