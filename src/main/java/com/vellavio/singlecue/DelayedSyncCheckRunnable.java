/*
 * Delayed step of the sync-start sequence that starts the sync upload, and is skipped if the
 * activity is gone or finishing.
 */
package com.vellavio.singlecue;

import android.app.Activity;

import com.vellavio.singlecue.Utils.AppPreferences;

final class DelayedSyncCheckRunnable implements Runnable {
    private SyncStartRunnable parent;

    DelayedSyncCheckRunnable(SyncStartRunnable parent) {
        this.parent = parent;
    }

    public final void run() {
        Activity activity = this.parent.fragment.getActivity();
        if(activity != null && !activity.isFinishing()) {
            AppPreferences prefs = new AppPreferences(activity);
            // The flag passed is the inverse of run-tutorial, so it is false while the tutorial is
            // still pending.
            this.parent.fragment.startSyncUpload(!prefs.isRunTutorial());
        }

    }
}
