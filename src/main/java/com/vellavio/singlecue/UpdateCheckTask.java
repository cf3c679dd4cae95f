/*
 * Background task that sends a menu state to the server, reads whether an update is required, and
 * steers the fragment from that answer. The three String arguments are the menu state and the
 * reconnect and show-progress flags, read through Utils.isYes. Without a required update, it
 * restarts Wi-Fi polling and may start an upload. With one, it may show the updating state and
 * dialog, and may start a sync.
 */
package com.vellavio.singlecue;

import android.app.Activity;
import android.os.AsyncTask;

import com.vellavio.singlecue.Utils.AppPreferences;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.communications.ServerClient;
import com.vellavio.singlecue.model.Model;

import org.json.JSONObject;

final class UpdateCheckTask extends AsyncTask {
    private MainFragment fragment;
    private boolean updateRequired;
    private boolean reconnect;
    private boolean showProgress;

    private UpdateCheckTask(MainFragment fragment) {
        this.updateRequired = false;
        this.reconnect = false;
        this.showProgress = false;
        this.fragment = fragment;
    }

    UpdateCheckTask(MainFragment fragment, byte ignored) {
        this(fragment);
    }

    protected final void onPreExecute() {
    }

    protected final Object doInBackground(Object[] vars) {
        return this.fetchUpdateStatus((String[])vars);
    }

    private String fetchUpdateStatus(String... vars) {
        // Needs at least three arguments; fewer throws ArrayIndexOutOfBoundsException before any
        // network call.
        String menuState = vars[0];
        this.reconnect = Utils.isYes(vars[1]);
        this.showProgress = Utils.isYes(vars[2]);
        String result = "";
        Activity activity = this.fragment.getActivity();
        if(activity != null && !activity.isFinishing()) {
            ServerClient client = new ServerClient(activity);

            try {
                client.updateMenuState(menuState);
                JSONObject response = client.getResponseObject();
                // A response lacking is_update_required yields ConnectionError and leaves
                // updateRequired false.
                if(response != null && response.has("is_update_required")) {
                    this.updateRequired = response.getBoolean("is_update_required");
                    result = "OK";
                } else {
                    result = "ConnectionError";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    protected final void onPostExecute(Object output) {
        // Only updateRequired is checked, not the returned string, so a failed request, where it
        // stays false, also takes this branch.
        if(!this.updateRequired) {
            this.fragment.cancelPollTimer();
            this.fragment.startWifiPolling();
            MqttActivity activity = (MqttActivity)this.fragment.getActivity();
            // The upload starts only when no sync changes are pending, and its flag is the inverse
            // of the run-tutorial preference.
            if(activity != null && !Model.getInstance(activity).isSingleCueSyncDirtyFlagSet(activity)) {
                AppPreferences prefs = new AppPreferences(this.fragment.getActivity());
                this.fragment.startSyncUpload(!prefs.isRunTutorial());
            }
        } else {
            if(this.updateRequired && this.reconnect) {
                this.fragment.showUpdatingState();
                this.fragment.showUpdateDialog();
                this.fragment.markSingleCueUpdating();
            }

            if(this.showProgress) {
                this.fragment.startSync();
            }
        }

    }
}
