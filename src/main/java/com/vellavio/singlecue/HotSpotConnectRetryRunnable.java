/*
 * Repeats the request to join the SingleCue hot spot with the stored name, the scanned network's
 * BSSID and the password. It logs the current connectAttempts count just before the call.
 */
package com.vellavio.singlecue;

import android.util.Log;

import com.vellavio.singlecue.model.SingleCue;

final class HotSpotConnectRetryRunnable implements Runnable {
    private SingleCueHotSpotConnectActivity activity;
    
    HotSpotConnectRetryRunnable(SingleCueHotSpotConnectActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        Log.e("onConnectionChange", (new StringBuilder("connect retrie : ")).append(this.activity.connectAttempts).toString());
        this.activity.wifiUtil.connectToNetwork(SingleCue.SINGLE_CUE_HOT_SPOT_NAME, this.activity.hotSpotData.getBSSID(), SingleCue.SINGLE_CUE_HOT_SPOT_PASS);
    }
}
