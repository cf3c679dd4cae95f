/*
 * Gives a hot spot connection attempt 30 seconds and does nothing on each one second tick. When
 * time runs out, it hands the outcome check to ConnectTimeoutRunnable on the activity's UI thread.
 */
package com.vellavio.singlecue;

import android.os.CountDownTimer;

final class ConnectTimeoutTimer extends CountDownTimer {
    final SingleCueHotSpotConnectActivity activity;

    public ConnectTimeoutTimer(SingleCueHotSpotConnectActivity activity) {
        super(30000L, 1000L);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
    }

    @Override
    public void onFinish()
    {
        this.activity.runOnUiThread(new ConnectTimeoutRunnable(this));
    }
}
