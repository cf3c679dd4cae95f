/*
 * Background thread that sends the completed animation name to the cue of the new-guide activity
 * through a connection from DeviceConnectionFactory.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.support.design.widget.DeviceConnectionFactory;

final class DisplayOnDeviceNewThread extends Thread
{
    private TutorialGuideNewActivity activity;

    DisplayOnDeviceNewThread(TutorialGuideNewActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        try {
            // The result of getStringValue is ignored here, unlike the fallback thread, and
            // exceptions are only printed.
            DeviceConnectionFactory.create(activity, activity.cue.isSupportIot(activity), activity.cue.getSerialNum())
                    .getStringValue(activity.cue.getIpUrl(), TutorialAssets.completedGifName());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
