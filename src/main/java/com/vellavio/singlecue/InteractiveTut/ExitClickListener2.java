/*
 * Button handler for the connection-lost dialog. It reaches the tutorial activity through the
 * task's ConnectCheckThread and restarts the timer that ConnectCheckThread stopped.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.content.DialogInterface;

/**
 * ExitClickListener2 Class
 */
final class ExitClickListener2 implements DialogInterface.OnClickListener
{

    private ShowDialogTask task;

    /**
     * Constructor
     */
    ExitClickListener2(ShowDialogTask showDialogTask)
    {
        task = showDialogTask;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        task.connectThread.activity.restartTimer();
    }
}
