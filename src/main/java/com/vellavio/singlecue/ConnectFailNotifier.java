package com.vellavio.singlecue;

/**
 * Shows a message when connecting to the configured network fails.
 */

final class ConnectFailNotifier implements Runnable {
// ------------------------------ FIELDS ------------------------------

    private WfTimeoutTimer attempt;

// --------------------------- CONSTRUCTORS ---------------------------

    ConnectFailNotifier(WfTimeoutTimer attempt) {
        this.attempt = attempt;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface Runnable ---------------------

    @Override
    public final void run() {
        // Formats the fail_to_connect_to string with the SSID held by the attempt's activity. As a
        // Runnable it can be posted to run later.
        SingleCueWFConnectedActivity.showNetworksDialog(attempt.activity, String.format(attempt.activity.getString(R.string.fail_to_connect_to), attempt.activity.ssid));
    }
}
