/*
 * Starts one attempt to join the SingleCue hot spot after showing a connecting toast; if wifiUtil
 * is null, only the toast appears. The 30 second timeout timer is started and connectAttempts is
 * reset before the connect call, so the timer covers the whole attempt.
 */
package com.vellavio.singlecue;

import android.widget.Toast;

import com.vellavio.singlecue.model.SingleCue;

final class HotSpotConnectAttemptRunnable implements Runnable {
    private SingleCueHotSpotConnectActivity activity;
    
    HotSpotConnectAttemptRunnable(SingleCueHotSpotConnectActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        Toast.makeText(this.activity, R.string.hot_spot_connecting_to_sc, Toast.LENGTH_SHORT).show();
        if (this.activity.wifiUtil != null) {
            this.activity.timeoutTimer.start();
            this.activity.connectAttempts = 0;
            try {
                // A refused connect request or any thrown exception goes straight to
                // checkConnection, without waiting for the timer.
                if (!this.activity.wifiUtil.connectToNetwork(SingleCue.SINGLE_CUE_HOT_SPOT_NAME, this.activity.hotSpotData.getBSSID(), SingleCue.SINGLE_CUE_HOT_SPOT_PASS)) {
                    this.activity.checkConnection();
                }

            } catch (Exception e) {
                this.activity.checkConnection();
            }

        }
    }
}
