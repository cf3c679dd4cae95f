/*
 * Resets hotSpotTries to zero before calling onConnected, so LiveCheckTask2's try count starts
 * from the beginning again.
 */
package com.vellavio.singlecue;

final class HotSpotRetryRunnable implements Runnable {
    private SingleCueHotSpotConnectActivity activity;
    
    HotSpotRetryRunnable(SingleCueHotSpotConnectActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        this.activity.hotSpotTries = 0;
        this.activity.onConnected();
    }
}
