/*
 * Background check of the link to the device held by the internal activity. It builds a connection
 * for that device, calls clearKey with the device's IP URL and then reads the response. The result
 * is shown as a long toast: the response text on success, or "error" in every other case. The
 * response passes from doInBackground to onPostExecute through the result field, and the
 * activity's progress bar is visible while the task runs.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.vellavio.singlecue.communications.SettingsStore;

final class ConnectionCheckTask2 extends AsyncTask {
    private InternalActivity activity;
    private String result;

    private ConnectionCheckTask2(InternalActivity activity) {
        super();
        this.activity = activity;
    }

    ConnectionCheckTask2(InternalActivity activity, byte unused) {
        this(activity);
    }

    /**
     * Returns "OK" only when clearKey and getResponse both succeed, and "ERROR" when getResponse
     * throws. Otherwise it returns getError's value. onPostExecute treats anything but "OK" as an
     * error.
     */
    private String checkConnection() {
        // The factory receives the device's IoT support flag and its serial number along with the
        // activity.
        SettingsStore connection = android.support.design.widget.DeviceConnectionFactory.create(this.activity,
                this.activity.device.isSupportIot(this.activity), this.activity.device.getSerialNum());
        String status;
        if (connection.clearKey(this.activity.device.getIpUrl())) {
            status = "ERROR";

            try {
                // Written on the background thread and read in onPostExecute, which the task
                // framework runs after doInBackground returns.
                this.result = connection.getResponse().toString();
                status = "OK";
            } catch (Exception e) {
                return status;
            }
        } else {
            status = connection.getError();
        }

        return status;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.checkConnection();
    }

    @Override
    protected final void onPostExecute(Object response) {
        String status = (String) response;
        this.activity.progressBar.setVisibility(View.INVISIBLE);
        if (status != null && status.equals("OK")) {
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(this.activity, this.result, 1).show();
        } else {
            Toast.makeText(this.activity, "error", 1).show();
        }
    }

    @Override
    protected final void onPreExecute() {
        this.activity.progressBar.setVisibility(View.VISIBLE);
    }
}
