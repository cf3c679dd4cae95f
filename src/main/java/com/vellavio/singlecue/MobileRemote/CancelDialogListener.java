/*
 * Dialog button handler that dismisses the dialog and then puts the activity's standby button back
 * into the checked state.
 */
package com.vellavio.singlecue.MobileRemote;

import android.content.DialogInterface;

/**
 * CancelDialogListener Class
 */
final class CancelDialogListener implements DialogInterface.OnClickListener
{
    private MobileRemoteActivity activity;

    /**
     * Constructor
     * @param activity
     */
    CancelDialogListener(MobileRemoteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();

        // The null check lets this listener run when no standby button has been assigned.
        if (this.activity.standbyButton != null)
        {
            this.activity.standbyButton.setChecked(true);
        }
    }
}
