/*
 * Close button handler. It disconnects the remote controller if connected, releases it if one
 * exists, then finishes the activity with the slide-right transition.
 */
package com.vellavio.singlecue.MobileRemote;

import android.view.View;

import com.vellavio.singlecue.R;

/**
 * CloseButtonListener Class
 */
final class CloseButtonListener implements View.OnClickListener
{
    private MobileRemoteActivity activity;

    CloseButtonListener(MobileRemoteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        if (this.activity.isRemoteConnected())
        {
            this.activity.remoteController.disconnect();
        }

        // Release is tested separately from the connection, so a controller that exists but is not
        // connected is still released.
        if (this.activity.hasRemoteController())
        {
            this.activity.remoteController.release();
        }

        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
