/*
 * Fetches the models for a chosen device type and brand on a background thread and then calls
 * DeviceTypeFragment.onModelsLoaded. The list is written straight to the fragment's modelList,
 * which is null after any failure. onModelsLoaded decides what happens next from that field alone,
 * and the returned error string is never read.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.view.View;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.communications.ServerClient;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCModelList;

import org.json.JSONArray;

final class ModelLoadTask extends AsyncTask {
    private DeviceTypeFragment brandFragment;

    ModelLoadTask(DeviceTypeFragment f){
        brandFragment = f;
    }

    @Override
    protected final void onPreExecute() {
        // Marks the fragment as busy so that isActionEnabled and getSubtitle reflect the load.
        // onPostExecute does not re-enable the brand field.
        brandFragment.loading = true;
        brandFragment.progressBar.setVisibility(View.VISIBLE);
        brandFragment.brandInput.setEnabled(false);
    }

    private String loadModels(String... values) {

        // values must be the device type id followed by the brand id, the order all three
        // selection listeners use.
        String type = values[0];
        String brand = values[1];
        String version = Model.getInstance(brandFragment.getActivity()).getCurrentActiveSingleCue().getVersion();

        JSONArray models = null;

        ServerClient server = new ServerClient(brandFragment.getMqttActivity());
        try {
            server.getModels(type, brand, Utils.getAppVersionName(), version);
            models = server.getResponseArray();
            // If this throws, modelList is cleared, and onModelsLoaded then ends the activity.
            brandFragment.modelList = new SCModelList(models.toString());
            brandFragment.modelList.getStringArray();

        } catch (Exception e) {
            // Error connecting
            e.printStackTrace();
            brandFragment.modelList = null;
        }

        final String error;
        if (models == null) {
            error = "ConnectionError";
        } else {
            error = "";
        }

        return error;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadModels((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object response) {
        brandFragment.loading = false;
        brandFragment.progressBar.setVisibility(View.INVISIBLE);
        brandFragment.onModelsLoaded();
    }
}
