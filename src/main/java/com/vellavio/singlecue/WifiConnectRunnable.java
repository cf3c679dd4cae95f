/*
 * Asks the fragment's Wi-Fi helper to join the current device's network using the stored SSID and
 * network password.
 */
package com.vellavio.singlecue;

final class WifiConnectRunnable implements Runnable {
    private MainFragment fragment;

    WifiConnectRunnable(MainFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        this.fragment.wifiUtil.connectToNetwork(this.fragment.currentSingleCue.getSSID(), null, this.fragment.currentSingleCue.getNetPass());
    }
}
