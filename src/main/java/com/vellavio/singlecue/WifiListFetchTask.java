/*
 * Loads the device's list of visible Wi-Fi networks in the background into the networks screen's
 * wifiList. It then shows that list or, on any failure, opens the network-not-on-list error
 * screen. onPreExecute shows the progress bar and loads the current SingleCue from the Model, and
 * fetchNetworkList skips the request when that is null. onPostExecute hides the bar and chooses
 * the screen from the result string.
 */
package com.vellavio.singlecue;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.vellavio.singlecue.communications.CommandClient;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.WifiData;

import org.json.JSONArray;
import org.json.JSONObject;

final class WifiListFetchTask extends AsyncTask {
// ------------------------------ FIELDS ------------------------------

    private SingleCueWFNetworksActivity activity;

// --------------------------- CONSTRUCTORS ---------------------------

    WifiListFetchTask(SingleCueWFNetworksActivity activity) {
        this.activity = activity;
    }

// ------------------------ CANONICAL METHODS ------------------------

    private String fetchNetworkList() {
        // Possible results are "" when there is no current SingleCue, "OK", "FAIL" for a non-ok
        // status, "GeneralError" when the response could not be read, and otherwise the client's
        // error text.
        String result = "";

        CommandClient communicator = new CommandClient(this.activity);

        if (this.activity.singleCue == null)
            result = "";
        else if (communicator.requestNetworkList()) {

            JSONObject hotSpotInfo = communicator.getResponse();

            result = "GeneralError";

            try {
                if (hotSpotInfo.getString("status").
                        equalsIgnoreCase("ok")) {

                    JSONArray ssids = hotSpotInfo.getJSONArray("ssid_list");
                    // The list is cleared only after an ok status, so a failed request keeps the
                    // old entries. If an entry fails to parse partway through, the list holds the
                    // entries read so far and the result stays "GeneralError".
                    this.activity.wifiList.clear();

                    for (int i = 0; i < ssids.length(); i++) {
                        JSONObject ssid = ssids.getJSONObject(i);
                        // Each JSON entry becomes one WifiData, and the true argument is passed
                        // for every entry that comes from the device.
                        WifiData data = new WifiData(ssid, true);
                        this.activity.wifiList.add(data);
                    }

                    result = "OK";
                } else
                    result = "FAIL";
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
    protected final Object doInBackground(Object[] urls) {
        return fetchNetworkList();
    }

    @Override
    protected final void onPostExecute(Object result1) {
        String result = (String) result1;

        //reset UI
        this.activity.progressBar.setVisibility(View.INVISIBLE);
        // Anything other than "OK", null and "" included, opens the error screen with request code
        // 3. The help list uses code 2 for the same screen.
        if (result != null && result.equals("OK")) {
            SingleCueWFNetworksActivity.showNetworkList(this.activity);
        } else {
            Intent errorActivity = new Intent(this.activity, ErrorNetworkNotOnListActivity.class);
            this.activity.startActivityForResult(errorActivity, 3);
            this.activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }
    }

    @Override
    protected final void onPreExecute() {
        this.activity.progressBar.setVisibility(View.VISIBLE);
        Model model = Model.getInstance(this.activity);
        this.activity.singleCue = model.getCurrentConfiguredSingleCue();
    }
}
