/*
 * Opens the guide when the run-tutorial preference is set, but only while the fragment's activity
 * exists and is not finishing.
 */
package com.vellavio.singlecue;

import android.app.Activity;

import com.vellavio.singlecue.Utils.AppPreferences;

final class DelayedStateCheckRunnable implements Runnable {
    private MainFragment fragment;

    DelayedStateCheckRunnable(MainFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        Activity activity = this.fragment.getActivity();
        if(activity != null && !activity.isFinishing()) {
            AppPreferences prefs = new AppPreferences(activity);
            if(prefs.isRunTutorial()) {
                // Clearing the flag first means later runs will not open the guide again.
                prefs.setRunTutorial(false);
                this.fragment.openGuide();
            }

        }
    }
}
