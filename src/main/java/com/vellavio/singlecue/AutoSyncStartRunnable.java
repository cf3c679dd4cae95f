/*
 * Runs as a delayed automatic sync start, acting only while the fragment's activity is alive and
 * its dirty flag is set. It stops the poll timer, turns auto-refresh off and calls syncNow.
 */
package com.vellavio.singlecue;

import android.app.Activity;

import com.vellavio.singlecue.Utils.AppPreferences;
import com.vellavio.singlecue.analytics.SCAnalytics;

final class AutoSyncStartRunnable implements Runnable {
    private MainFragment fragment;

    AutoSyncStartRunnable(MainFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        Activity activity = this.fragment.getActivity();
        if(activity != null && !activity.isFinishing() && this.fragment.dirtyFlagSet) {
            this.fragment.cancelPollTimer();
            AppPreferences prefs = new AppPreferences(activity);
            // When the sync-settings preference is set, it is cleared and no analytics event is
            // sent; otherwise the run is tracked as an automatic mobile sync start.
            if(prefs.isSyncSettings()) {
                prefs.setSyncSettings(false);
            } else {
                SCAnalytics.getInstance(this.fragment.getActivity()).trackEvent("sync_mobile_start_auto");
            }

            this.fragment.sendFirstSetupTime();
            prefs.setAutoRefresh(false);
            this.fragment.syncNow();
        }

    }
}
