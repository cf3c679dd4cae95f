/*
 * Background task that downloads one codeset for the device model screen and stores it on the
 * device being configured. onPreExecute marks a request as in progress and shows the owner's
 * progress bar. doInBackground sends the codeset id from the first parameter, together with the
 * app version name and the active unit's version. onPostExecute clears the flag, hides the bar and
 * refreshes the options menu. Only on success does it also call the owner's finishWithDevices.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.communications.ServerClient;
import com.vellavio.singlecue.model.Codeset;
import com.vellavio.singlecue.model.Model;

import org.json.JSONObject;

final class CodesetFetchTask2 extends AsyncTask {
    private DeviceModelFragment owner;

    private CodesetFetchTask2(DeviceModelFragment owner) {
        super();
        this.owner = owner;
    }

    /**
     * The byte parameter only selects this package-visible constructor; its value is ignored.
     */
    CodesetFetchTask2(DeviceModelFragment owner, byte unused) {
        this(owner);
    }

    private String fetchCodeset(String... params) {
        String codesetId = params[0];
        // Needs a current active unit in the Model; without one this line throws outside the try
        // block.
        String version = Model.getInstance(this.owner.getActivity()).getCurrentActiveSingleCue().getVersion();
        ServerClient client = new ServerClient(this.owner.getMqttActivity());
        JSONObject response = null;

        try {
            client.getCodeset(codesetId, Utils.getAppVersionName(), version);
            response = client.getResponseObject();
            Codeset codeset = new Codeset(response.toString());
            Model.getInstance(this.owner.getActivity()).getCurrentConfiguredDevice().setCodeset(codeset);
        } catch (Exception e) {
            e.printStackTrace();
            return "ConnectionError";
        }

        // Returns "ConnectionError" when no response object arrived or the codeset could not be
        // parsed and stored.
        String status;
        if (response == null) {
            status = "ConnectionError";
        } else {
            status = "";
        }

        return status;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.fetchCodeset((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        DeviceModelFragment.setRequestInProgress(false);
        this.owner.progressBar.setVisibility(View.INVISIBLE);
        FragmentActivity activity = this.owner.getMqttActivity();
        if (activity != null) {
            if (!activity.isFinishing()) {
                activity.invalidateOptionsMenu();
                // The empty string is fetchCodeset's success marker. On "ConnectionError" the
                // screen stays where it is with the progress bar hidden.
                if ("".equals(result)) {
                    this.owner.finishWithDevices();
                }
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        DeviceModelFragment.setRequestInProgress(true);
        this.owner.progressBar.setVisibility(View.VISIBLE);
    }
}
