package com.vellavio.singlecue.MobileRemote;

import android.view.View;

/**
 * Adds a new view for the given selected activity
 * Runnable intended to run in the UI thread
 */
final class AddViewRunnable
        implements Runnable
{
    private MobileRemoteActivity activity;
    private View view;

    AddViewRunnable(MobileRemoteActivity activity, View inflatedView)
    {
        this.activity = activity;
        this.view = inflatedView;
    }

    @Override
    public final void run()
    {
        // Buttons are configured and empty groups hidden only after the view is attached to
        // activityContainer.
        this.activity.activityContainer.addView(this.view);
        this.activity.configureButtons(this.view);
        this.activity.hideEmptyGroups(this.view);
    }
}
