/*
 * Starts a new Wi-Fi scan through the activity's WifiUtil, and skips the scan when wifiUtil is
 * null.
 */
package com.vellavio.singlecue;

final class HotSpotDisconnectRunnable implements Runnable {
    private SingleCueHotSpotConnectActivity activity;
    
    HotSpotDisconnectRunnable(SingleCueHotSpotConnectActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        if (this.activity.wifiUtil != null) {
            this.activity.wifiUtil.startScan();
        }
    }
}
