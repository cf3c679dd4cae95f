/*
 * Sends one endpoint command off the UI thread. params[0] is taken as the endpoint, a
 * SettingsStore is built for activeCue and isSelected is called with it. The returned result is
 * always the string OK.
 */
package com.vellavio.singlecue.MobileRemote;

import android.os.AsyncTask;
import android.support.design.widget.DeviceConnectionFactory;

import com.vellavio.singlecue.communications.SettingsStore;

/**
 * SendCommandTask Class
 *
 * Background task that sends a command to the device
 */
final class SendCommandTask extends AsyncTask
{
    private MobileRemoteActivity activity;

    SendCommandTask(MobileRemoteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        // The argument array passed to execute must actually be a String[] for this cast to
        // succeed.
        String[] param = (String[])params;

        String endPoint = param[0];

        SettingsStore settingsStore = DeviceConnectionFactory.create(this.activity,
                this.activity.activeCue.isSupportIot(this.activity),
                this.activity.activeCue.getSerialNum());

        this.activity.activeCue.getIpUrl();
        settingsStore.isSelected(endPoint);

        return "OK";
    }

}
