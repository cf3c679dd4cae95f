package com.vellavio.singlecue;

/**
 * Shows the listener's fragment in the "can't find bridge" state, the same as BridgeScanRunnable.
 */
final class BridgeRetryRunnable implements Runnable {
    private HueSdkListener2 listener;

    BridgeRetryRunnable(final HueSdkListener2 listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        new CantFindBridgeRunnable2(this.listener.fragment).run();
    }
}
