/*
 * Background thread that builds a device connection from the guide activity's singleCue3 and calls
 * isQueued with its IP URL, off the UI thread.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.support.design.widget.DeviceConnectionFactory;

final class CancelDisplayThread extends Thread
{
    private TutorialGuideActivity activity;

    CancelDisplayThread(TutorialGuideActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        try {
            // Any exception from building or calling the connection is printed and dropped.
            DeviceConnectionFactory.create(activity, activity.singleCue3.isSupportIot(activity), activity.singleCue3.getSerialNum()).isQueued(activity.singleCue3.getIpUrl());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
