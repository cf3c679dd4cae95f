/*
 * Runnable that starts the startup check of the given SplashActivity when it runs, so the check
 * can be posted to a handler instead of being called inline.
 */
package com.vellavio.singlecue;

final class SplashStartRunnable implements Runnable {
// ------------------------------ FIELDS ------------------------------

    private SplashActivity activity;

// --------------------------- CONSTRUCTORS ---------------------------

    SplashStartRunnable(SplashActivity activity) {
        this.activity = activity;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface Runnable ---------------------

    @Override
    public final void run() {
        SplashActivity.startStartupCheck(this.activity);
    }
}
