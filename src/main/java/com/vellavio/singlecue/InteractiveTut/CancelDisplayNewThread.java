/*
 * Background thread that, once started, builds a device connection from the new-guide activity's
 * cue (IoT support and serial number) and calls isQueued with the cue's IP URL.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.support.design.widget.DeviceConnectionFactory;
import android.util.Log;

final class CancelDisplayNewThread extends Thread
{
    private TutorialGuideNewActivity activity;

    CancelDisplayNewThread(TutorialGuideNewActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        Log.e("TUT", "cancelDisplayOnDeviceAsync");
        // Runs on this thread, not the UI thread; any failure is only logged, so the caller is
        // never told.
        try {
            DeviceConnectionFactory.create(activity, activity.cue.isSupportIot(activity), activity.cue.getSerialNum())
                    .isQueued(activity.cue.getIpUrl());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
