/*
 * Click handler that ActionTimeoutTimer attaches to its no-SingleCue dialog. It finishes the
 * activity reached through the timer, and any exception is dropped.
 */
package com.vellavio.singlecue.MobileRemote;

import android.view.View;

/**
 * CloseClickListener Class
 */
final class CloseClickListener implements View.OnClickListener
{
    private ActionTimeoutTimer timer;

    /**
     * Constructor
     */
    CloseClickListener(ActionTimeoutTimer timer)
    {
        this.timer = timer;
    }

    @Override
    public final void onClick(View view)
    {
        try
        {
            this.timer.activity.finish();
        }
        catch (Exception e) {}
    }
}
