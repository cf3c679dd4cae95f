/*
 * Checks the tutorial's device connection off the UI thread. It builds a SettingsStore for
 * activity.singleCue3 and queries it with the device IP URL and the loader GIF name. A false
 * result starts the connection-lost path, and any exception ends run quietly.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.support.design.widget.DeviceConnectionFactory;

import com.vellavio.singlecue.communications.SettingsStore;

final class ConnectCheckThread
        extends Thread
{
    /**
     * Constructor
     * @param activity
     */
    ConnectCheckThread(TutorialGuideActivity activity)
    {
        this.activity = activity;
    }

    final TutorialGuideActivity activity;

    @Override
    public final void run()
    {
        try
        {
            SettingsStore settingsStore = DeviceConnectionFactory.create(activity,
                    activity.singleCue3.isSupportIot(activity),
                    activity.singleCue3.getSerialNum());

            if (settingsStore.getStringValue(activity.singleCue3.getIpUrl(), TutorialAssets.loaderGifName()) == false)
            {
                // The timer is stopped before the dialog is queued, and ExitClickListener2
                // restarts it when the dialog is answered.
                activity.stopTimer();
                // Connection issue
                activity.runOnUiThread(new ShowDialogTask(this));
            }
        }
        catch (Exception e) {}

    }

}
