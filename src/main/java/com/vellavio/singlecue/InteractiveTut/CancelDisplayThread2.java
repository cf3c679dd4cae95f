/*
 * Background thread that opens a SettingsStore through DeviceConnectionFactory, using the active
 * cue's IoT support flag and serial number. It then calls isQueued with the cue's IP URL.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.support.design.widget.DeviceConnectionFactory;
import android.util.Log;

import com.vellavio.singlecue.communications.SettingsStore;

final class CancelDisplayThread2 extends Thread {
    private TutorialInterVideoActivity activity;

    CancelDisplayThread2(TutorialInterVideoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void run() {
        try {
            Log.e("TUT", "cancelDisplayOnDeviceAsync");
            SettingsStore store = DeviceConnectionFactory.create(this.activity, this.activity.activeCue.isSupportIot(this.activity), this.activity.activeCue.getSerialNum());
            String url = this.activity.activeCue.getIpUrl();
            store.isQueued(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
