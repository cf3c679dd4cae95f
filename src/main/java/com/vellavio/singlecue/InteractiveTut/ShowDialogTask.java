/*
 * Posted to the UI thread by ConnectCheckThread after a failed check. It uses the TutorialDialogs
 * singleton with an ExitClickListener2 that reaches back through connectThread to restart the
 * timer.
 */
package com.vellavio.singlecue.InteractiveTut;

/**
 * Displays the connection lost dialog in the UI Thread
 */
final class ShowDialogTask implements Runnable
{
    final ConnectCheckThread connectThread;

    ShowDialogTask(ConnectCheckThread connectCheckThread)
    {
        connectThread = connectCheckThread;
    }

    @Override
    public final void run()
    {
        TutorialDialogs tutorialDialogs = TutorialDialogs.getInstance();
            tutorialDialogs.showConnectionLostDialog(connectThread.activity, new ExitClickListener2(this));
    }
}
