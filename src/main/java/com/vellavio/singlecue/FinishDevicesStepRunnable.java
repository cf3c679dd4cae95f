/*
 * Final step of the connect animation chain, posted two seconds after the connected screen; it
 * casts the host activity to DevicesActivity and calls onSetup.
 */
package com.vellavio.singlecue;

final class FinishDevicesStepRunnable implements Runnable {
    private ShowConnectedStateRunnable parent;

    FinishDevicesStepRunnable(final ShowConnectedStateRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ((DevicesActivity) parent.parent.fragment.getMqttActivity()).onSetup();
    }
}
