/*
 * First of two chained downloads for the device model screen. It fetches the function list for the
 * id given as the first parameter and stores it on the device being configured. From onPostExecute
 * it then starts the codeset fetch for the owner's model through DeviceModelFragment.fetchCodeset.
 * The request-in-progress flag and the progress bar are set before the request and cleared after
 * it, as in the codeset task.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.communications.ServerClient;
import com.vellavio.singlecue.model.Brand;
import com.vellavio.singlecue.model.DeviceType;
import com.vellavio.singlecue.model.FunctionList;
import com.vellavio.singlecue.model.Model;

import org.json.JSONArray;

final class FunctionListFetchTask2 extends AsyncTask {
    private DeviceModelFragment owner;

    private FunctionListFetchTask2(DeviceModelFragment owner) {
        super();
        this.owner = owner;
    }

    FunctionListFetchTask2(DeviceModelFragment owner, byte unused) {
        this(owner);
    }

    private String fetchFunctionList(String... params) {
        String codesetId = params[0];
        // Sends the active unit's version and the app's version name with the request. A missing
        // active unit throws here, outside the try block.
        String version = Model.getInstance(this.owner.getActivity()).getCurrentActiveSingleCue().getVersion();
        ServerClient client = new ServerClient(this.owner.getMqttActivity());
        JSONArray response = null;

        try {
            client.getFunctions(codesetId, Utils.getAppVersionName(), version);
            response = client.getResponseArray();
            FunctionList functionList = new FunctionList(this.owner.getMqttActivity(), response);
            Model.getInstance(this.owner.getActivity()).getCurrentConfiguredDevice().setFunctionList(functionList);
        } catch (Exception e) {
            e.printStackTrace();
        }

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
        return this.fetchFunctionList((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        DeviceModelFragment.setRequestInProgress(false);
        this.owner.progressBar.setVisibility(View.INVISIBLE);
        FragmentActivity activity = this.owner.getMqttActivity();
        if (activity != null) {
            if (!activity.isFinishing()) {
                activity.invalidateOptionsMenu();
                DeviceModelFragment fragment = this.owner;
                DeviceType deviceType = this.owner.deviceType;
                Brand brand = this.owner.brand;
                // The codeset fetch starts regardless of this task's status, so the second
                // download runs even after a failed function list request.
                DeviceModelFragment.fetchCodeset(fragment, this.owner.model);
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        DeviceModelFragment.setRequestInProgress(true);
        this.owner.progressBar.setVisibility(View.VISIBLE);
    }
}
