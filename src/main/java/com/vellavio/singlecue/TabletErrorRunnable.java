/*
 * Shows the tablet error alert over the splash screen and passes itself to a
 * TabletErrorDismissListener. That listener uses this runnable's activity field to finish the
 * splash screen when the alert's button is pressed.
 */
package com.vellavio.singlecue;

import com.vellavio.singlecue.Utils.Utils;

final class TabletErrorRunnable implements Runnable {
// ------------------------------ FIELDS ------------------------------

    final SplashActivity activity;

// --------------------------- CONSTRUCTORS ---------------------------

    TabletErrorRunnable(SplashActivity activity) {
        this.activity = activity;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface Runnable ---------------------

    @Override
    public final void run() {
        // Each run creates a new listener, tied to this runnable and so to this splash activity.
        Utils.showAlertWithListener(
                this.activity,
                this.activity.getString(R.string.tablet_error_title),
                this.activity.getString(R.string.tablet_error_body), new TabletErrorDismissListener(this)
        );

    }
}
