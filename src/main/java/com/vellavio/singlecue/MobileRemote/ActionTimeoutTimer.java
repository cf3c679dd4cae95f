/*
 * Waits 12 seconds, ignoring its one-second ticks. If by then no command was sent, selection is
 * unlocked, no click is pending and no activity is selected, it shows the no-SingleCue dialog and
 * hides the progress bar.
 */
package com.vellavio.singlecue.MobileRemote;

import android.os.CountDownTimer;
import android.view.View;

/**
 * ActionTimeoutTimer Class
 */
final class ActionTimeoutTimer extends CountDownTimer
{
    final MobileRemoteActivity activity;

    ActionTimeoutTimer(MobileRemoteActivity activity)
    {
        super(12000, 1000);
        this.activity = activity;
    }

    @Override
    public final void onFinish()
    {
        if (!activity.commandSent && !activity.selectionLocked)
        {
            if (!activity.pendingClick && !activity.activitySelected)
            {
                // Setting pendingClick first stops HomeActionTask from also reporting its request
                // result, since it checks the same flag.
                activity.pendingClick = true;
                activity.showNoSingleCueDialog(new CloseClickListener(this));
                activity.progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public final void onTick(long l)
    {
    }

}
