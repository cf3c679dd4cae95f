/*
 * Waits 14 seconds with unused one-second ticks, then calls onIdleTimeout only if selection is
 * locked. HomeActionTask clears that flag when it starts and sets it when its result arrives.
 */
package com.vellavio.singlecue.MobileRemote;

import android.os.CountDownTimer;

/**
 * InactivityTimer Class
 */
final class InactivityTimer extends CountDownTimer
{
    private MobileRemoteActivity activity;

    InactivityTimer(MobileRemoteActivity activity)
    {
        super(14000, 1000);
        this.activity = activity;
    }

    @Override
    public final void onFinish()
    {
        if (activity.selectionLocked)
        {
            activity.onIdleTimeout();
        }
    }

    @Override
    public final void onTick(long l)
    {
    }

}
