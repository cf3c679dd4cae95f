/*
 * Downloads the codeset for a device model key on a background thread and stores it on the summary
 * fragment's device. The fragment's progress bar is shown while this runs. When done, it hides the
 * bar and, if the activity is still running, saves the Model to shared preferences.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.communications.ServerClient;
import com.vellavio.singlecue.model.Codeset;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SingleCue;

import org.json.JSONObject;

final class CodesetLoadTask extends AsyncTask<String, Void, String> {
    private DeviceSummaryFragment owner;

    CodesetLoadTask(DeviceSummaryFragment owner) {
        super();
        this.owner = owner;
    }

    /**
     * Returns an empty string when a response object was obtained and "ConnectionError" when it
     * was not. Exceptions are printed, not rethrown. For example, if the request succeeds but
     * building the Codeset throws, response is already set and the result is the empty string.
     */
    private String fetchCodeset(String... params) {
        String key = params[0];
        // Requires a current active cue, whose version is sent with the request along with the app
        // version.
        SingleCue singleCue = Model.getInstance(owner.getActivity()).getCurrentActiveSingleCue();
        String cueVersion = singleCue.getVersion();
        // fetch the codeset for the model key
        ServerClient serverClient = new ServerClient(owner.getMqttActivity());
        JSONObject response = null;
        try {
            serverClient.getCodeset(key, Utils.getAppVersionName(), cueVersion);
            response = serverClient.getResponseObject();
            Codeset newCodeset = new Codeset(response.toString());
            // Writes to the fragment's device field as it is at this moment, from the background
            // thread.
            owner.device.setCodeset(newCodeset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response != null ? "" : "ConnectionError";
    }

    @Override
    protected void onPreExecute() {
        owner.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected String doInBackground(String... params) {
        return fetchCodeset(params);
    }

    @Override
    protected void onPostExecute(String result) {
        owner.progressBar.setVisibility(View.INVISIBLE);
        FragmentActivity activity = owner.getMqttActivity();
        // Skips the save when the fragment has no activity or its activity is finishing.
        if (activity != null) {
            if (!activity.isFinishing()) {
                Model.getInstance(owner.getActivity()).saveToSharePreferences(owner.getActivity());
            }
        }
    }
}
