package com.vellavio.singlecue.InteractiveTut;

import android.support.design.widget.DeviceConnectionFactory;

import com.vellavio.singlecue.communications.SettingsStore;

/**
 * Writes the flag off the UI thread. A failure is only printed, so the caller is never told and
 * nothing retries.
 */
final class GuidConnectThread extends Thread {
    private GuidVideoActivity activity;
    private boolean enabled;
    // constructor
    GuidConnectThread(GuidVideoActivity activity, boolean pFlag) {
        this.activity = activity;
        this.enabled = pFlag;
    }
    // method to set the connection flag
    public final void run() {
        try {
            // establish a connection with the SingleCue device and set the flag value
            SettingsStore client = DeviceConnectionFactory.create(activity, activity.singleCue.isSupportIot(
                    activity), activity.singleCue.getSerialNum());
            client.putFlag(activity.singleCue.getIpUrl(), enabled);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
}
