/*
 * Background thread that asks the device to show the loader animation and, if the call reports
 * false, stops the stage timer and asks the user to retry.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.support.design.widget.DeviceConnectionFactory;

final class DisplayOnDeviceFallbackThread extends Thread
{
    final TutorialGuideNewActivity activity;

    DisplayOnDeviceFallbackThread(final TutorialGuideNewActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        try {
            // A false result counts as a lost connection; an exception is swallowed silently, so
            // no dialog appears in that case.
            if (!DeviceConnectionFactory.create(this.activity, this.activity.cue.isSupportIot(this.activity), this.activity.cue.getSerialNum()).getStringValue(this.activity.cue.getIpUrl(), TutorialAssets.loaderGifName())) {
                this.activity.cancelStageTimer();
                // The dialog is posted to the UI thread because this code runs on the worker
                // thread.
                this.activity.runOnUiThread(new ShowRetryDialogRunnable(this));
            }
        }
        catch (Exception e) {}
    }
}
