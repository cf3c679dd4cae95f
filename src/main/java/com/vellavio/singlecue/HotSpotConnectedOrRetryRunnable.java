/*
 * Takes the same path as the timer's finish handler. When onReady holds, it hides the progress
 * bar, shows the toast, cancels the timeout timer, zeroes hotSpotTries and calls onConnected.
 * Otherwise it shows the connect failed dialog.
 */
package com.vellavio.singlecue;

import android.view.View;
import android.widget.Toast;

final class HotSpotConnectedOrRetryRunnable implements Runnable {
    private SingleCueHotSpotConnectActivity activity;
    
    HotSpotConnectedOrRetryRunnable(SingleCueHotSpotConnectActivity activity) {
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
        } else {
            this.activity.showConnectFailedDialog();
        }
    }
}
