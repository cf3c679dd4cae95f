/*
 * Posted to the UI thread after a Hue SDK error, it calls refreshContent on the listener's
 * fragment.
 */
package com.vellavio.singlecue;

final class ErrorRefresher implements Runnable {
    private HueSdkListener listener;

    ErrorRefresher(HueSdkListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.fragment.refreshContent();
    }
}
