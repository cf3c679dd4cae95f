package com.vellavio.singlecue;

/**
 * Same body as BridgeRetryRunnable: passes the listener's fragment to
 * PhilipsHueFragment.access$3600.
 */
final class BridgeScanRunnable implements Runnable {
    private HueSdkListener2 listener;

    BridgeScanRunnable(final HueSdkListener2 listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        PhilipsHueFragment.access$3600(this.listener.fragment);
    }
}
