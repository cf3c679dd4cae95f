package com.vellavio.singlecue;

/**
 * Runs PhilipsHueFragment.access$3600 on the listener's fragment, the same as BridgeScanRunnable.
 */
final class BridgeRetryRunnable implements Runnable {
    private HueSdkListener2 listener;

    BridgeRetryRunnable(final HueSdkListener2 listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        PhilipsHueFragment.access$3600(this.listener.fragment);
    }
}
