/*
 * Moves from the splash screen to the next screen at once. VersionCheckCallback posts this when
 * the splash delay has already passed by the time the version result arrives.
 */
package com.vellavio.singlecue;

final class SplashNavigateImmediateRunnable implements Runnable {
// ------------------------------ FIELDS ------------------------------

    private VersionCheckCallback callback;

// --------------------------- CONSTRUCTORS ---------------------------

    SplashNavigateImmediateRunnable(VersionCheckCallback callback) {
        this.callback = callback;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface Runnable ---------------------

    @Override
    public final void run() {
        SplashActivity.openNextScreen(this.callback.activity);
    }
}
