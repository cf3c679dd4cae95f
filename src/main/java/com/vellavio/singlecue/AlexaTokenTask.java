/*
 * Reads the Alexa token from the SingleCue unit that the pairing fragment points at, working off
 * the UI thread, and stores it on the fragment. On the UI thread it then either asks the fragment
 * for a pair code using the serial number, device id and token, or shows the connection-failure
 * dialog. The fragment's progress bar is shown before the work starts and hidden once it ends,
 * whatever the outcome.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.support.design.widget.DeviceConnectionFactory;
import android.util.Log;
import android.view.View;

import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.communications.SettingsStore;

import org.json.JSONException;
import org.json.JSONObject;

final class AlexaTokenTask extends AsyncTask {


    /**
     * Shared by the steps of the task: the background step writes fragment.token, and
     * onPostExecute reads it together with serialNum and deviceId.
     */
    private AlexaPairingFragment fragment;

    AlexaTokenTask(AlexaPairingFragment echofragment) {
        this.fragment = echofragment;
    }
    @Override
    protected final void onPreExecute() {
        this.fragment.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Returns "OK" only when the settings are ready and their JSON holds "token". When they are
     * not ready it returns settings.getError(), which onPostExecute treats as a failure, the same
     * as "ERROR". Any exception gives "ERROR".
     */
    private String fetchAlexaToken() {

        String result;
        // The store is built from the unit's IoT support flag and serial number. It is created
        // outside the try, so an exception thrown here leaves doInBackground and is not turned
        // into "ERROR".
        SettingsStore settings = DeviceConnectionFactory.create((MqttActivity) this.fragment.getActivity(),this.fragment.singleCue.isSupportIot(this.fragment.getActivity()), this.fragment.singleCue.getSerialNum());

        try {

            result = "ERROR";
            this.fragment.singleCue.getIpUrl();
            if (!settings.isReady()) {
                result = settings.getError();
            } else {
                try {
                    JSONObject responseJson = settings.getResponse();
                    // token is written on the background thread and read in onPostExecute, which
                    // AsyncTask runs only after doInBackground has returned.
                    this.fragment.token = responseJson.getString("token");
                    Log.e("ALEXA", "GetAlexaTokenFromSCAsync sucess");

                    result = "OK";
                } catch (JSONException e) {
                    // result stays "ERROR"
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "ERROR";
        }
        return result;
    }


    @Override
    protected final Object doInBackground(Object... params) {
        return this.fetchAlexaToken();
    }


    @Override
    protected final void onPostExecute(Object obj) {
        String result = (String)obj;

        this.fragment.progressBar.setVisibility(View.INVISIBLE);

        // The null check comes before equals, so a null result falls through to the failure branch
        // instead of throwing.
        if (result != null && result.equals("OK")) {
            this.fragment.fetchPairCode(this.fragment.serialNum, this.fragment.deviceId, this.fragment.token);
        } else {
            Log.e("ALEXA", "GetAlexaTokenFromSCAsync  - fail");
            AlexaPairingFragment.showConnectionFailDialog(fragment);
        }
    }
}
