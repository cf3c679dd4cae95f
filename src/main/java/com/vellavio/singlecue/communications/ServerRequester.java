package com.vellavio.singlecue.communications;

import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;

import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SingleCue;

import org.json.JSONObject;

/**
 * Uploads the active unit's setup document to the cloud off the main thread. The listener hears
 * onStart2 before the upload and onComplete(setupId, status) after it, both on the main thread;
 * a failed upload gives onComplete(null, null). The unit then gets the document through
 * ServerClient.sendSetupJson(setupId).
 */
public final class ServerRequester {
    private final AppCompatActivity activity;
    private final String appVersion;
    private final String fwVersion;
    private RequestListener listener;

    public ServerRequester(AppCompatActivity activity, String appVersion, String fwVersion) {
        this.activity = activity;
        this.appVersion = appVersion;
        this.fwVersion = fwVersion;
    }

    public final void setListener(RequestListener listener) {
        this.listener = listener;
    }

    public final void startRequest(String setupJson) {
        new UploadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, setupJson);
    }

    /**
     * POSTs the document with the unit's serial number; the cloud replies
     * {"status": "OK", "id": setupId}.
     */
    private static final class UploadTask extends AsyncTask<String, Void, JSONObject> {
        private final ServerRequester owner;

        UploadTask(ServerRequester owner) {
            this.owner = owner;
        }

        @Override
        protected final void onPreExecute() {
            if (owner.listener != null) {
                owner.listener.onStart2();
            }
        }

        @Override
        protected final JSONObject doInBackground(String... params) {
            SingleCue singleCue = Model.getInstance(owner.activity).getCurrentActiveSingleCue();
            ServerClient client = new ServerClient(owner.activity);
            client.sendRequest(client.cloudUrl("setup", "serialNumber", singleCue.getSerialNum(),
                    "appVersion", owner.appVersion, "fwVersion", owner.fwVersion), "POST", params[0]);
            return client.getResponseObject();
        }

        @Override
        protected final void onPostExecute(JSONObject response) {
            if (owner.listener == null) {
                return;
            }
            if (response == null) {
                owner.listener.onComplete(null, null);
            } else {
                owner.listener.onComplete(response.optString("id", null), response.optString("status", null));
            }
        }
    }
}
