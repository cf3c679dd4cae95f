package com.vellavio.singlecue.InteractiveTut;

import android.support.design.widget.bi;

final class DisplayOnDeviceFallbackThread extends Thread
{
    final TutorialGuideNewActivity activity;

    DisplayOnDeviceFallbackThread(final TutorialGuideNewActivity activity) {
        this.activity = activity;
    }

    /**
     * A false result cancels the stage timer and shows the retry dialog on the UI thread.
     * Exceptions are swallowed silently and show no dialog.
     */
    public final void run() {
        try {
            if (!bi.a(this.activity, this.activity.cue.isSupportIot(this.activity), this.activity.cue.getSerialNum()).d(this.activity.cue.getIpUrl(), TutorialAssets.loaderGifName())) {
                this.activity.cancelStageTimer();
                this.activity.runOnUiThread(new ShowRetryDialogRunnable(this));
            }
        }
        catch (Exception e) {}
    }
}
