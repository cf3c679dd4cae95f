/*
 * Joins the device to a secured Wi-Fi network in the background, using the SSID and password
 * passed to execute, and sets the password screen's busy flag while it runs. On success,
 * onPostExecute stores the returned IP address, with the SSID and password held on the activity,
 * into the current SingleCue, saves it in the Model and opens the connected screen. On failure it
 * shows a password alert or a general failure alert and logs the event. onPreExecute must run
 * first because it loads the SingleCue that onPostExecute writes to.
 */
package com.vellavio.singlecue;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.communications.CommandClient;
import com.vellavio.singlecue.model.Model;

final class WifiPasswordConnectTask extends AsyncTask {
// ------------------------------ FIELDS ------------------------------

    private CommandClient communicator;

    private SingleCueWFPasswordActivity activity;

// --------------------------- CONSTRUCTORS ---------------------------

    WifiPasswordConnectTask(SingleCueWFPasswordActivity activity) {
        this.activity = activity;
    }

// ------------------------ CANONICAL METHODS ------------------------

    private String connectWithPassword(String... params) {

        // Parameters are expected as SSID then password, and fewer than two throws.
        String ssid = params[0];
        String password = params[1];

        this.communicator = new CommandClient(activity);
        // A non-null result is taken as the device's IP address. Null means the join failed, and
        // the reason is in the client's error text.
        String result = this.communicator.connectToWifi(ssid, password);

        if (result != null) {
            try {
                // Errors while finishing are swallowed, so a successful join still returns its
                // address.
                this.communicator.finishConnection();
            } catch (Exception e) {
                //Empty
            }
        }
        return result;
    }

// ------------------------ OVERRIDDEN METHODS ------------------------


// --------------------- Interface AsyncTask ---------------------

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.connectWithPassword((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result1) {
        String currIP = (String) result1;

        //reset UI
        this.activity.busy = false;
        this.activity.progressBar.setVisibility(View.INVISIBLE);
        if (currIP != null) {

            Model model = Model.getInstance(this.activity);

            this.activity.singleCue.setIPAdd(currIP);
            // The SSID and password come from the activity's fields, not from the execute
            // parameters, so the saved values are the ones the activity holds when the task ends.
            this.activity.singleCue.setSSID(this.activity.ssid);
            this.activity.singleCue.setNetPass(this.activity.password);

            model.setCurrentConfiguredSingleCue(this.activity.singleCue);
            this.activity.startActivity(new Intent(this.activity, SingleCueWFConnectedActivity.class));
            this.activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        } else {
            //dispatch event
            if (this.communicator.getError() != null && this.communicator.getError().equals("password error")) {
                // Only "password error" shows the password alert. Null or any other text, a
                // timeout included, gets the general connection failure alert.
                Utils.showAlert(this.activity, this.activity.getString(R.string.pass_error_title), this.activity.getString(R.string.pass_error_body));

                SCAnalytics.getInstance(this.activity).trackEvent("wifi_wrong_password");
            } else {
                if (this.communicator.getError() != null && this.communicator.getError().equals("timeout")) {
                    // a timeout is reported like any other failure
                }

                SCAnalytics.getInstance(this.activity).sendEvent(this.activity, "connectivity_error", "wf_connection_fail");
                SCAnalytics.getInstance(this.activity).trackEvent("wifi_connect_failed");

                Utils.showAlert(this.activity, this.activity.getString(R.string.connection_fail_title), this.activity.getString(R.string.connection_fail_body));
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        // busy stays true from here until onPostExecute clears it at the start of its work.
        this.activity.busy = true;
        this.activity.progressBar.setVisibility(View.VISIBLE);
        Model model = Model.getInstance(this.activity);
        // This is loaded before doInBackground starts, so the SingleCue updated on success is the
        // one that was current in the Model at launch.
        this.activity.singleCue = model.getCurrentConfiguredSingleCue();

    }
}
