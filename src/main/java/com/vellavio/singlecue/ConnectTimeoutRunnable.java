/*
 * Runs on the UI thread when the hot spot connect timer finishes. If the activity reports onReady,
 * it hides the progress bar, shows the connected toast, cancels the timer, resets hotSpotTries to
 * zero and calls onConnected. Otherwise it shows the connect failed dialog.
 */
package com.vellavio.singlecue;

import android.view.View;
import android.widget.Toast;

final class ConnectTimeoutRunnable implements Runnable {
    private ConnectTimeoutTimer timer;

    ConnectTimeoutRunnable(ConnectTimeoutTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void run() {
        if (this.timer.activity.onReady()) {
            this.timer.activity.progressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(this.timer.activity, R.string.hot_spot_connected_to_hs, Toast.LENGTH_SHORT).show();
            this.timer.activity.timeoutTimer.cancel();
            this.timer.activity.hotSpotTries = 0;
            this.timer.activity.onConnected();
        } else {
            this.timer.activity.showConnectFailedDialog();
        }
    }
}
