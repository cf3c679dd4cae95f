/*
 * Applies a busy state on the UI thread. The progress bar's visibility follows inProgress through
 * Utils.booleanToInvisible. Every activity button, the power toggle and the inputs toggle are
 * disabled while busy and enabled otherwise.
 */
package com.vellavio.singlecue.MobileRemote;

import android.util.Log;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.components.ToggleImageButton;

/**
 * InProgressRunnable Class
 */
final class InProgressRunnable implements Runnable
{

    private boolean inProgress;
    private MobileRemoteActivity activity;

    InProgressRunnable(MobileRemoteActivity activity, boolean inProgress)
    {
        this.activity = activity;
        this.inProgress = inProgress;
    }

    @Override
    public final void run()
    {
        this.activity.progressBar.setVisibility(Utils.booleanToInvisible(this.inProgress));

        Log.e("MR", "setInProgress: " + inProgress);

        for (ToggleImageButton tb : this.activity.activityButtons)
        {
            tb.setEnabled(!this.inProgress);
        }

        this.activity.powerToggle.setEnabled(!this.inProgress);
        this.activity.inputsToggle.setEnabled(!this.inProgress);
    }
}
