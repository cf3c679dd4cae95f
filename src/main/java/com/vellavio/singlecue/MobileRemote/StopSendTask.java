/*
 * Calls isDirty on a SettingsStore created for the activity's active cue, on a background thread,
 * and ends with "OK".
 */
package com.vellavio.singlecue.MobileRemote;

import android.os.AsyncTask;
import android.support.design.widget.DeviceConnectionFactory;

import com.vellavio.singlecue.communications.SettingsStore;

    /**
     * class to stop async
     */
    final class StopSendTask extends AsyncTask<Void, Void, String> {

        private MobileRemoteActivity activity;

        private StopSendTask(MobileRemoteActivity activity) {
            this.activity = activity;
        }

        StopSendTask(MobileRemoteActivity activity, byte tag) {
            this(activity);
        }

        /**
         * "OK" is returned whatever isDirty yields. No onPostExecute is defined, so that result is
         * not acted on.
         */
        protected String doInBackground(Void... voids) {

            SettingsStore store = DeviceConnectionFactory.create(activity,
                    activity.activeCue.isSupportIot(activity),activity.activeCue.getSerialNum());
            activity.activeCue.getIpUrl();
            store.isDirty();
            return "OK";
        }

    }
