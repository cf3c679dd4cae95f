/*
 * Stops the pull-to-refresh spinner on the networks screen. WifiRefreshListener posts this one
 * second after starting a scan, so the spinner stops on that timer whether or not the scan has
 * finished.
 */
package com.vellavio.singlecue;

final class RefreshStopRunnable implements Runnable {
// ------------------------------ FIELDS ------------------------------

    private WifiRefreshListener refreshListener;

// --------------------------- CONSTRUCTORS ---------------------------

    RefreshStopRunnable(WifiRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface Runnable ---------------------

    @Override
    public final void run() {
        this.refreshListener.activity.swipeRefreshLayout.setRefreshing(false);
    }
}
