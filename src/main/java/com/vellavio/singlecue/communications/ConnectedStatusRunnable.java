/*
 * When run, logs at error level and then calls the activity's onCommStatusChanged with Connected
 * and a null error.
 */
package com.vellavio.singlecue.communications;

import android.util.Log;

final class ConnectedStatusRunnable implements Runnable {
    private MqttActivity activity;

    ConnectedStatusRunnable(MqttActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public final void run()
    {
       Log.e("MqttActivity", "connectToAwsIot, just call onCommStatusChanged because connected already");
        activity.onCommStatusChanged(ConnectionState.Connected, null);
    }

}
