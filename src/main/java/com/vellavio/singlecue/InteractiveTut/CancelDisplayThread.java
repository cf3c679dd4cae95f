package com.vellavio.singlecue.InteractiveTut;

import android.support.design.widget.bi;

final class CancelDisplayThread extends Thread
{
    private TutorialGuideActivity activity;

    CancelDisplayThread(TutorialGuideActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs off the UI thread. Exceptions are printed and dropped; nothing is reported back to the
     * activity.
     */
    public final void run() {
        try {
            bi.a(activity, activity.singleCue3.isSupportIot(activity), activity.singleCue3.getSerialNum()).m(activity.singleCue3.getIpUrl());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
