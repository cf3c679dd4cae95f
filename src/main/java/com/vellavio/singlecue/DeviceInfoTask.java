/*
 * Fetches device information off the UI thread for AboutActivity and writes it back into the
 * activity and its SingleCue model. doInBackground builds a connection store from the SingleCue's
 * IoT flag and serial number and queries the device URL. It then copies version, device id and
 * serial number out of the JSON response into the activity's fields and the model, and persists
 * the model. The result string travels to onPostExecute, which refreshes the activity's text only
 * for "OK"; any other value is the store's error and is ignored there.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;

import com.vellavio.singlecue.communications.SettingsStore;
import com.vellavio.singlecue.model.Model;

import org.json.JSONException;

import android.support.design.widget.DeviceConnectionFactory;

final class DeviceInfoTask extends AsyncTask {

    private AboutActivity activity;

    private DeviceInfoTask(AboutActivity activity) {
        this.activity = activity;
    }

    DeviceInfoTask(AboutActivity activity, byte b) {
        this(activity);
    }

    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.fetchDeviceInfo();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // A null result or an error string leaves the displayed text unchanged; the cast holds
        // because fetchDeviceInfo only returns a String.
        if ((result != null)
                && ((String) result).equals("OK")) {
            this.activity.setDeviceInfoText();
        }
    }

    private String fetchDeviceInfo() {
        String res;
        SettingsStore store = DeviceConnectionFactory
                .create(this.activity,
                        this.activity.singleCue
                                .isSupportIot(this.activity),
                        this.activity.singleCue
                                .getSerialNum());

        if (store.isStringEnabled(this.activity.singleCue
                .getIpUrl())) {
            // If a key is missing, fields assigned before the exception keep their new values, the
            // model is not saved, and the result is still "OK".
            try {
                this.activity.version = store
                        .getResponse()
                        .getString("version")
                        .trim();
                this.activity.deviceId = store
                        .getResponse()
                        .getString("device_id");
                this.activity.serialNumber = store
                        .getResponse()
                        .getString("serial_number");
                // The IP address is read from the model and written back unchanged; only the
                // device id and serial number take new values.
                this.activity.ipAddress = this.activity.singleCue
                        .getIPAdd();
                this.activity.singleCue
                        .setDeviceId(this.activity.deviceId);
                this.activity.singleCue
                        .setSerialNum(this.activity.serialNumber);
                this.activity.singleCue.setIPAdd(this.activity.ipAddress);
                Model.getInstance(this.activity)
                        .saveToSharePreferences(
                                this.activity);
            } catch (JSONException e) {
                // A malformed response still counts as a reachable device
            }
            res = "OK";
        } else {
            res = store.getError();
        }
        return res;
    }
}
