/*
 * Background task that runs one of two SettingsStore calls against the current device's IP URL:
 * isPinned when the first Boolean argument is true, isLocked otherwise. It returns "OK" on success
 * and the store's error text on failure. It returns an empty string when the activity is gone or
 * finishing, and onPostExecute ignores the result.
 */
package com.vellavio.singlecue;

import android.app.Activity;
import android.os.AsyncTask;

import android.support.design.widget.DeviceConnectionFactory;
import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.communications.SettingsStore;

final class DeviceModeTask extends AsyncTask {
    private MainFragment fragment;

    private DeviceModeTask(MainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte argument is ignored; it only selects this constructor over the private one.
     */
    DeviceModeTask(MainFragment fragment, byte ignored) {
        this(fragment);
    }

    protected final void onPreExecute() {
    }

    protected final Object doInBackground(Object[] vars) {
        Boolean[] flags = (Boolean[])vars;
        String result = "";
        Activity activity = this.fragment.getActivity();
        if(activity != null && !activity.isFinishing()) {
            SettingsStore store = DeviceConnectionFactory.create((MqttActivity)activity, this.fragment.currentSingleCue.isSupportIot(activity), this.fragment.currentSingleCue.getSerialNum());
            boolean success = false;
            if(flags[0].booleanValue()) {
                success = store.isPinned(this.fragment.currentSingleCue.getIpUrl());
            } else {
                success = store.isLocked(this.fragment.currentSingleCue.getIpUrl());
            }

            if(success) {
                result = "OK";
            } else {
                result = store.getError();
            }
        }

        return result;
    }

    protected final void onPostExecute(Object output) {
    }
}
