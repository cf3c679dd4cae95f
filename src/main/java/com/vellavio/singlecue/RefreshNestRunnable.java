/*
 * Runs on the UI thread after a refresh callback and shows the fragment's Nest deauth dialog.
 */
package com.vellavio.singlecue;

final class RefreshNestRunnable implements Runnable {
    private NestThermostatsListener listener;

    RefreshNestRunnable(NestThermostatsListener listener) {
        this.listener = listener;
    }

    public final void run() {
        this.listener.fragment.showNestDeauthDialog();
    }
}
