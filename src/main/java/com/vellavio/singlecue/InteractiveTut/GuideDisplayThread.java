/*
 * Background thread that builds a SettingsStore for GuidVideoActivity's cue from its IoT support
 * flag and serial number, then calls isSeen with the cue's IP URL. Exceptions from either step are
 * caught and dropped.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.support.design.widget.DeviceConnectionFactory;

import com.vellavio.singlecue.communications.SettingsStore;

final class GuideDisplayThread extends Thread {
    private GuidVideoActivity activity;

    GuideDisplayThread(GuidVideoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void run() {
        try {
            SettingsStore store = DeviceConnectionFactory.create(this.activity, this.activity.singleCue.isSupportIot(this.activity), this.activity.singleCue.getSerialNum());
            String url = this.activity.singleCue.getIpUrl();
            store.isSeen(url);
        } catch (Exception e) {
        }
    }
}
