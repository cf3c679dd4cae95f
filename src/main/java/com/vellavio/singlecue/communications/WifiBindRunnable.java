/*
 * When run, calls WifiUtil.bindToCurrentWifi, using the activity both as its context and as the
 * argument, and does nothing when the activity is null.
 */
package com.vellavio.singlecue.communications;

import com.vellavio.singlecue.Utils.WifiUtil;

final class WifiBindRunnable implements Runnable {
    private MqttActivity activity;

    WifiBindRunnable(MqttActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public final void run()
    {
        if(activity != null) {
            WifiUtil wifiutil = new WifiUtil(activity);
            wifiutil.bindToCurrentWifi(activity);
        }
    }

}
