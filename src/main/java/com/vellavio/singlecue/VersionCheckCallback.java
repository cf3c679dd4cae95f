/*
 * Receives the version check result for the splash screen and stores whether the check was done.
 * It then schedules the move to the next screen so that the splash stays visible for at least the
 * activity's delayMillis, counted from startTime.
 */
package com.vellavio.singlecue;

import android.content.Context;
import android.os.Handler;

import com.vellavio.singlecue.Utils.VersionCallback;

final class VersionCheckCallback implements VersionCallback {
// ------------------------------ FIELDS ------------------------------

    final SplashActivity activity;
    private long startTime;

// --------------------------- CONSTRUCTORS ---------------------------

    VersionCheckCallback(SplashActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface VersionCallback ---------------------

    @Override
    public final void onVersionResult(boolean checkedFlag, boolean requiresDialog) {
        // commit() writes the flag synchronously, before any navigation is scheduled.
        this.activity.getSharedPreferences("MAIN", Context.MODE_PRIVATE).edit().putBoolean("MOBILE_VERSION_CHECKED", checkedFlag).commit();
        // When a dialog is required, no navigation is scheduled here.
        if (!requiresDialog) {
            long diff = System.currentTimeMillis() - startTime;
            if (diff < activity.delayMillis) {
                // Example: with delayMillis 2000 and a result arriving 500 ms after startTime, the
                // post fires 1500 ms later, so the splash shows for 2000 ms in total. A result at
                // 2500 ms takes the immediate branch instead.
                new Handler().postDelayed(new SplashNavigateDelayedRunnable(this), activity.delayMillis - diff);
            } else {
                new Handler().post(new SplashNavigateImmediateRunnable(this));
            }
        }
    }
}
