/*
 * Carries the Nest devices chosen for removal to the UI thread and passes them to the fragment's
 * handleNestBlackList.
 */
package com.vellavio.singlecue;

import java.util.List;

final class RemoveNestDevicesRunnable implements Runnable {
    private List devices;
    private NestThermostatsListener listener;

    RemoveNestDevicesRunnable(NestThermostatsListener listener, List devices) {
        this.listener = listener;
        this.devices = devices;
    }

    public final void run() {
        this.listener.fragment.handleNestBlackList(this.devices);
    }
}
