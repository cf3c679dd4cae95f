/*
 * Finishes hot spot setup once the activity reports onReady: hides the progress bar, shows the
 * success toast, zeroes hotSpotTries and calls onConnected. It cancels the timeout timer so
 * ConnectTimeoutTimer cannot post its own result. If the activity is not ready, nothing happens.
 */
package com.vellavio.singlecue;

import android.view.View;
import android.widget.Toast;

final class HotSpotConnectedRunnable implements Runnable {
    private SingleCueHotSpotConnectActivity activity;
    
    HotSpotConnectedRunnable(SingleCueHotSpotConnectActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        if (this.activity.onReady()) {
            this.activity.progressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(this.activity, R.string.hot_spot_connected_to_hs, Toast.LENGTH_SHORT).show();
            this.activity.timeoutTimer.cancel();
            this.activity.hotSpotTries = 0;
            this.activity.onConnected();
        }
    }
}
