package com.vellavio.singlecue.InteractiveTut;

import android.support.design.widget.DeviceConnectionFactory;

import com.vellavio.singlecue.communications.SettingsStore;

final class GuideStartOffThread extends Thread {
    private GuideStartActivity activity;
    // constructor
    GuideStartOffThread(GuideStartActivity activity) {
        this.activity = activity;
    }
    // send the request to the device, ignoring any failure
    public final void run() {
        try {
            // establish a connection with the SingleCue device
            SettingsStore client = DeviceConnectionFactory.create(activity, activity.singleCue2.isSupportIot(
                    this.activity), activity.singleCue2.getSerialNum());
            // The result of isSeen is discarded; only the request matters, and it runs off the UI
            // thread.
            client.isSeen(activity.singleCue2.getIpUrl());
        }
        catch(Exception ex) {

        }
    }
}
