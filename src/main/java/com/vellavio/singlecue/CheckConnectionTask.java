/*
 * Runs one device call off the main thread. It builds a client for the fragment's current
 * SingleCue through DeviceConnectionFactory and calls deleteKey on the device's IP URL. The result
 * is "OK", the client's error text, or "ERROR" when the activity is gone or finishing.
 * onPostExecute is empty, so the result is not used.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;

import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.communications.SettingsStore;

final class CheckConnectionTask extends AsyncTask {
    private MainFragment fragment;

    private CheckConnectionTask(MainFragment fragment2) {
        this.fragment = fragment2;
    }

    CheckConnectionTask(MainFragment fragment2, byte b) {
        this(fragment2);
    }

    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        MqttActivity mqttActivity = (MqttActivity) this.fragment.getActivity();
        if (mqttActivity == null || mqttActivity.isFinishing()) {
            return "ERROR";
        }
        SettingsStore client = android.support.design.widget.DeviceConnectionFactory.create(mqttActivity, this.fragment.currentSingleCue.isSupportIot(mqttActivity), this.fragment.currentSingleCue.getSerialNum());
        return client.deleteKey(this.fragment.currentSingleCue.getIpUrl()) ? "OK" : client.getError();
    }

    @Override
    protected final void onPostExecute(Object obj) {
    }
}
