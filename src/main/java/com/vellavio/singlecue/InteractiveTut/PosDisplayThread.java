/*
 * Background thread that opens a SettingsStore for the position activity's cue from its IoT flag
 * and serial number, then calls isQueued with the cue's IP URL. No exception is caught.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.support.design.widget.DeviceConnectionFactory;

final class PosDisplayThread extends Thread {
    private TutorialInterPosActivity activity;

    PosDisplayThread(TutorialInterPosActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void run() {
        DeviceConnectionFactory.create(this.activity, this.activity.cue.isSupportIot(this.activity), this.activity.cue.getSerialNum()).isQueued(this.activity.cue.getIpUrl());
    }
}
