/*
 * Forwards a connection state to the MainScreenActivity's current MainFragment. It stores the
 * state in the fragment's connectionState field, then runs ConnectionStateRunnable on the UI
 * thread. Nothing happens when there is no current fragment or when its activity is null or
 * finishing.
 */
package com.vellavio.singlecue;

import android.app.Activity;

import com.vellavio.singlecue.communications.ConnectionState;

final class ErrorNotifyRunnable implements Runnable {
    private ConnectionState error;
    private MainScreenActivity screen;

    /**
     * The Throwable argument is accepted but not kept.
     */
    ErrorNotifyRunnable(MainScreenActivity mainScreenActivity, ConnectionState connectionState, Throwable th) {
        this.screen = mainScreenActivity;
        this.error = connectionState;
    }

    @Override
    public final void run() {
        if (this.screen.currentFragment() != null) {
            MainFragment currentFragment = this.screen.currentFragment();
            ConnectionState connectionState = this.error;
            Activity activity = currentFragment.getActivity();
            if (activity != null && !activity.isFinishing()) {
                currentFragment.connectionState = connectionState;
                activity.runOnUiThread(new ConnectionStateRunnable(currentFragment, connectionState));
            }
        }
    }
}
