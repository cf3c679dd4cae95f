/*
 * Runnable that calls refresh on the AboutActivity given at construction, so that refresh can be
 * posted or scheduled.
 */
package com.vellavio.singlecue;

final class AboutRunnable implements Runnable {
    private AboutActivity activity;

    AboutRunnable(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AboutActivity aboutActivity = this.activity;
        aboutActivity.refresh();
    }
}
