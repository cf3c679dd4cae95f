/*
 * Joins the device to an open Wi-Fi network in the background and then records the result on the
 * networks screen. doInBackground takes the SSID and asks the device to connect without a
 * password. It then asks for device info and finishes the connection only when both calls succeed.
 * onPostExecute treats a non-null result as the device's IP address: it saves the address, SSID,
 * id and serial number on the activity's SingleCue, stores that in the Model and opens the
 * connected screen. A null result shows a password or connection failure alert and logs the
 * failure. The caller must set activity.singleCue before executing.
 */
package com.vellavio.singlecue;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.communications.CommandClient;
import com.vellavio.singlecue.model.Model;

final class WifiConnectTask extends AsyncTask {
// ------------------------------ FIELDS ------------------------------

    private String ssid;
    private String deviceId;
    private String serialNumber;

    /**
     * Kept as a field because onPostExecute reads its error text after doInBackground has
     * returned.
     */
    private CommandClient communicator;

    private SingleCueWFNetworksActivity activity;

// --------------------------- CONSTRUCTORS ---------------------------

    WifiConnectTask(SingleCueWFNetworksActivity activity) {
        this.activity = activity;
    }

// ------------------------ CANONICAL METHODS ------------------------

    private String connectToNetwork(String... params) {
        // Only the first parameter is used.
        this.ssid = params[0];

        this.communicator = new CommandClient(this.activity);
        // The returned string is used as the device's IP address, and null means the connection
        // failed.
        String result = this.communicator.connectToWifi(ssid, null);

        // Device info is requested whatever the connect result was, but the connection is only
        // finished when that result is non-null.
        if (this.communicator.requestDeviceInfo()) {
            try {
                if (this.communicator.getResponse().getString("status").equalsIgnoreCase("ok")) {
                    this.deviceId = this.communicator.getResponse().getString("device_id");
                    this.serialNumber = this.communicator.getResponse().getString("serial_number");

                    // finishConnection runs only when the status is ok and the connect result is
                    // non-null. An exception while reading the response skips it and leaves the id
                    // and serial number null.
                    if (result != null)
                        this.communicator.finishConnection();
                }
            } catch (Exception e) {
                //empty
            }
        }
        return result;
    }

// ------------------------ OVERRIDDEN METHODS ------------------------


// --------------------- Interface AsyncTask ---------------------

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.connectToNetwork((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result1) {
        String currIP = (String) result1;

        //reset UI
        this.activity.progressBar.setVisibility(View.INVISIBLE);
        if (currIP != null) {

            Model model = Model.getInstance(this.activity);

            this.activity.singleCue.setIPAdd(currIP);
            this.activity.singleCue.setSSID(ssid);
            // Open networks carry no password, so any earlier password is cleared.
            this.activity.singleCue.setNetPass(null);

            this.activity.singleCue.setDeviceId(this.deviceId);
            this.activity.singleCue.setSerialNum(this.serialNumber);

            // The updated SingleCue is written back before the connected screen opens, so that
            // screen can read it from the Model.
            model.setCurrentConfiguredSingleCue(this.activity.singleCue);
            this.activity.startActivity(new Intent(this.activity, SingleCueWFConnectedActivity.class));
            this.activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        } else {
            //dispatch event
            if (this.communicator.getError() != null && this.communicator.getError().equals("password error")) {
                // Only an error text equal to "password error" leads here. Null and every other
                // text, a timeout included, take the general failure branch.
                Utils.showAlert(this.activity, this.activity.getString(R.string.pass_error_title), this.activity.getString(R.string.pass_error_body));

                SCAnalytics.getInstance(this.activity).trackEvent("wifi_wrong_password");
            } else {
                if (this.communicator.getError() != null && this.communicator.getError().equals("timeout")) {
                    // a timeout is reported like any other failure
                }

                // The failure is logged twice, once per analytics call, before the general alert
                // is shown.
                SCAnalytics.getInstance(this.activity).sendEvent(this.activity, "connectivity_error", "wf_connection_fail");
                SCAnalytics.getInstance(this.activity).trackEvent("wifi_connect_failed");

                Utils.showAlert(this.activity, this.activity.getString(R.string.connection_fail_title), this.activity.getString(R.string.connection_fail_body));
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        this.activity.progressBar.setVisibility(View.VISIBLE);
    }
}
