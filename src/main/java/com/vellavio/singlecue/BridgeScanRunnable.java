package com.vellavio.singlecue;

/**
 * Same body as BridgeRetryRunnable: shows the listener's fragment in the "can't find bridge"
 * state.
 */
final class BridgeScanRunnable implements Runnable {
    private HueSdkListener2 listener;

    BridgeScanRunnable(final HueSdkListener2 listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        new CantFindBridgeRunnable2(this.listener.fragment).run();
    }
}
