package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.vellavio.singlecue.communications.ServerClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks pairing for the fragment's serial number off the UI thread, then either skips the
 * pairing screen (already paired) or starts pairing by fetching the unit's Alexa token.
 */
final class PairingStatusTask2 extends AsyncTask {

    private AlexaPairingFragment fragment;

    PairingStatusTask2(AlexaPairingFragment echofragment2) {
        this.fragment = echofragment2;
    }
    @Override
    protected final void onPreExecute() {
        this.fragment.progressBar.setVisibility(View.VISIBLE);
        this.fragment.instructionText.setText("");
    }

    /**
     * Returns false unless a response exists, contains "alexaPaired" and that value parses as a
     * boolean. A null response, a missing key or a JSON error all count as not paired.
     */
    private Boolean fetchPairingStatus() {
        Boolean isPaired = false;
        ServerClient  serverClient = new ServerClient(this.fragment.getActivity());
        serverClient.getAlexaStatus(this.fragment.serialNum);
        JSONObject responseObject = serverClient.getResponseObject();
        if (responseObject != null && responseObject.has("alexaPaired")) {
            try {
                isPaired = responseObject.getBoolean("alexaPaired");
                Log.e("ALEXA", "GetPairingStatus - isPaired = " + isPaired);
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
        }
        return isPaired;
    }


    @Override
    protected final Object doInBackground(Object... params) {
        return this.fetchPairingStatus();
    }


    @Override
    protected final void onPostExecute(Object obj) {

        Boolean paired = (Boolean)obj;

        this.fragment.progressBar.setVisibility(View.INVISIBLE);

        if (paired) {
            Log.e("ALEXA", "GetAlexaStatus  - paired, skip pairing screen");
            // Cancels the poll timer before moving on so polling stops. The timer may be null if
            // polling never started.
            if (this.fragment.pollTimer != null)
                this.fragment.pollTimer.cancel();
            AlexaPairingFragment.setupNavigator(this.fragment);
        } else {
            Log.e("ALEXA", "GetAlexaStatus  - not paired");
            AlexaPairingFragment.fetchAlexaToken(this.fragment);
        }
    }
}
