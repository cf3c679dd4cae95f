/*
 * When the activity reports onReady, hides the progress bar, shows the connected toast and resets
 * hotSpotTries before calling onConnected. It also cancels the timeout timer, so
 * ConnectTimeoutTimer's finish cannot post a second result. When the activity is not ready, it
 * does nothing.
 */
package com.vellavio.singlecue;

import android.view.View;
import android.widget.Toast;

final class HotSpotConnectedCheckRunnable implements Runnable {
    private SingleCueHotSpotConnectActivity activity;
    
    HotSpotConnectedCheckRunnable(SingleCueHotSpotConnectActivity activity) {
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
