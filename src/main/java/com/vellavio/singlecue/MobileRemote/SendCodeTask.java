/*
 * Passes one integer to checkIntFlag, off the main thread, on a SettingsStore built by
 * DeviceConnectionFactory for the activity's active cue.
 */
package com.vellavio.singlecue.MobileRemote;

import android.os.AsyncTask;
import android.support.design.widget.DeviceConnectionFactory;

import com.vellavio.singlecue.communications.SettingsStore;

    /**
     * class to use async task to send code
     */
    final class SendCodeTask extends AsyncTask<Integer, Void, String> {

        private MobileRemoteActivity activity;

        private SendCodeTask(MobileRemoteActivity activity) {
            this.activity = activity;
        }

        SendCodeTask(MobileRemoteActivity activity, byte tag) {
            this(activity);
        }

        @Override
        protected String doInBackground(Integer... longs) {
            SettingsStore store = DeviceConnectionFactory.create(activity,
                    activity.activeCue.isSupportIot(activity),activity.activeCue.getSerialNum());
            activity.activeCue.getIpUrl();
            // The first execute argument is the value sent, so execute needs at least one Integer.
            // "OK" is returned whatever checkIntFlag does.
            store.checkIntFlag(longs[0]);
            return "OK";
        }


    }
