package com.vellavio.singlecue;

import android.app.Activity;

import java.util.TimerTask;

/**
 * Runs on the Wi-Fi poll timer's thread and has the main screen re-check its connection state on
 * the UI thread.
 */
final class WifiPollTask extends TimerTask {
    final MainFragment fragment;

    WifiPollTask(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Activity activity = this.fragment.getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new ReloadRunnable(this));
        }
    }
}
