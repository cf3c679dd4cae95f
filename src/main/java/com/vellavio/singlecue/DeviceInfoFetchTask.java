/*
 * Asks the device for its info in the background and, on success, stores the device id and serial
 * number on the activity's current SingleCue, then shows the id in a dialog. onPreExecute shows
 * the progress bar and loads the current SingleCue from the Model, and fetchDeviceInfo then writes
 * into it. onPostExecute hides the bar and posts MacAddressDialogRunnable only when the result is
 * "OK".
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.view.View;

import com.vellavio.singlecue.communications.CommandClient;
import com.vellavio.singlecue.model.Model;

final class DeviceInfoFetchTask extends AsyncTask {
// ------------------------------ FIELDS ------------------------------

    final SingleCueWFNetworksActivity activity;
    private String serialNumber = "";
    /**
     * MacAddressDialogRunnable reads this as the dialog text. It stays empty unless the status
     * check passes.
     */
    String deviceId = "";

// --------------------------- CONSTRUCTORS ---------------------------

    DeviceInfoFetchTask(SingleCueWFNetworksActivity activity) {
        this.activity = activity;
    }

// ------------------------ CANONICAL METHODS ------------------------

    private String fetchDeviceInfo() {
        // Possible results are "OK" on success, "GeneralError" when the request went through but
        // the status was not ok or the response could not be read, and otherwise the client's own
        // error text, which may be null.
        String result = "";

        CommandClient communicator = new CommandClient(this.activity);

        if (communicator.requestDeviceInfo()) {

            result = "GeneralError";

            try {
                if (communicator.getResponse().
                        getString("status").equalsIgnoreCase("ok")) {
                    this.deviceId = communicator.getResponse().getString("device_id");
                    this.serialNumber = communicator.getResponse().getString("serial_number");
                    // These calls need activity.singleCue, which onPreExecute sets before this
                    // code runs in the background.
                    this.activity.singleCue.setDeviceId(this.deviceId);
                    this.activity.singleCue.setSerialNum(this.serialNumber);
                    result = "OK";
                }
            } catch (Exception e) {
                //Empty
            }
        } else {
            result = communicator.getError();
        }

        return result;
    }

// ------------------------ OVERRIDDEN METHODS ------------------------


// --------------------- Interface AsyncTask ---------------------

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchDeviceInfo();
    }

    @Override
    protected final void onPostExecute(Object result1) {
        String result = (String) result1;

        this.activity.progressBar.setVisibility(View.INVISIBLE);

        if (result != null && result.equals("OK")) {
            this.activity.runOnUiThread(new MacAddressDialogRunnable(this));
        }
    }

    @Override
    protected final void onPreExecute() {
        this.activity.progressBar.setVisibility(View.VISIBLE);
        Model model = Model.getInstance(this.activity);
        this.activity.singleCue = model.getCurrentConfiguredSingleCue();
    }
}
