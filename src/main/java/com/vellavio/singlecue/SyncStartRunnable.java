/*
 * Sync-start sequence, run only while the activity is alive. It updates the main layout and shows
 * the done state, then schedules the upload step 3 s later and the connection re-check and
 * tutorial step 5 s later.
 */
package com.vellavio.singlecue;

import android.app.Activity;
import android.os.Handler;

final class SyncStartRunnable implements Runnable {
    final MainFragment fragment;

    SyncStartRunnable(MainFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        Activity activity = this.fragment.getActivity();
        if(activity != null && !activity.isFinishing()) {
            this.fragment.updateMainScreenLayout(true);
            this.fragment.showSyncDoneState();
            (new Handler()).postDelayed(new DelayedSyncCheckRunnable(this), 3000L);
            (new Handler()).postDelayed(new DelayedRefreshRunnable(this), 5000L);
        }

    }
}
