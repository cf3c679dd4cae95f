/*
 * Moves from the splash screen to the next screen. VersionCheckCallback posts this with the time
 * still left of the splash delay, so the splash stays up for the full minimum time.
 */
package com.vellavio.singlecue;

final class SplashNavigateDelayedRunnable implements Runnable {
// ------------------------------ FIELDS ------------------------------

    private VersionCheckCallback callback;

// --------------------------- CONSTRUCTORS ---------------------------

    SplashNavigateDelayedRunnable(VersionCheckCallback callback) {
        this.callback = callback;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface Runnable ---------------------

    @Override
    public final void run() {
        SplashActivity.openNextScreen(this.callback.activity);
    }
}
