package com.vellavio.singlecue.InteractiveTut;

import android.support.design.widget.bi;

final class DisplayOnDeviceNewThread extends Thread
{
    private TutorialGuideNewActivity activity;

    DisplayOnDeviceNewThread(TutorialGuideNewActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs off the UI thread with completedGifName. Exceptions are printed and dropped.
     */
    public final void run() {
        try {
            bi.a(activity, activity.cue.isSupportIot(activity), activity.cue.getSerialNum())
                    .d(activity.cue.getIpUrl(), TutorialAssets.completedGifName());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
