package com.vellavio.singlecue.InteractiveTut;

import android.support.design.widget.DeviceConnectionFactory;

import com.vellavio.singlecue.communications.SettingsStore;

/**
 * Same as GuidConnectThread but for GuideStartActivity and its singleCue2. The write runs off the
 * UI thread and failures are only printed.
 */
final class GuideStartConnectThread extends Thread {
    private GuideStartActivity activity;
    private boolean enabled;
    // constructor
    GuideStartConnectThread(GuideStartActivity activity, boolean pActivate) {
        this.activity = activity;
        this.enabled = pActivate;
    }
    // method to set the connection flag
    public final void run() {
        try {
            // establish a connection with the SingleCue device and set the flag value
            SettingsStore client = DeviceConnectionFactory.create(activity, activity.singleCue2.isSupportIot(
                    activity), activity.singleCue2.getSerialNum());
            client.putFlag(activity.singleCue2.getIpUrl(), enabled);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
}
