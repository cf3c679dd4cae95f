/*
 * Background thread that sends the completed animation name to the guide activity's singleCue3
 * through a connection from DeviceConnectionFactory.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.support.design.widget.DeviceConnectionFactory;

final class DisplayOnDeviceThread extends Thread
{
    private TutorialGuideActivity activity;

    DisplayOnDeviceThread(TutorialGuideActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        try {
            // The returned value is discarded; exceptions are printed and the thread ends.
            DeviceConnectionFactory.create(activity, activity.singleCue3.isSupportIot(activity), activity.singleCue3.getSerialNum()).getStringValue(activity.singleCue3.getIpUrl(), TutorialAssets.completedGifName());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
