/*
 * Background reachability check of the current device, followed by a choice of the fragment's next
 * state. The background step calls the store's isKeySet on the device's IP URL. It returns "OK",
 * the store's error text, or "ERROR" when the activity is gone or any exception is thrown. The
 * UI-thread step does nothing during a sync. On OK it may first run the resume refresh and then
 * chooses an updating, sync-pending or upload path; on failure it shows an unavailable or offline
 * state.
 */
package com.vellavio.singlecue;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.communications.SettingsStore;
import com.vellavio.singlecue.model.Model;

import android.support.design.widget.DeviceConnectionFactory;

final class LiveCheckTask extends AsyncTask {
    private MainFragment fragment;

    private LiveCheckTask(MainFragment fragment) {
        this.fragment = fragment;
    }

    LiveCheckTask(MainFragment fragment, byte ignored) {
        this(fragment);
    }

    protected final void onPreExecute() {
        Log.e("MainFragment", "IsLiveToSCDevice onPreExecute");
    }

    protected final Object doInBackground(Object[] vars) {
        return this.checkIsLive();
    }

    private String checkIsLive() {
        Log.e("MainFragment", "IsLiveToSCDevice doInBackground");
        String result = "";

        try {
            MqttActivity activity = (MqttActivity)this.fragment.getActivity();
            if(activity == null || activity.isFinishing()) {
                return "ERROR";
            }

            SettingsStore store = DeviceConnectionFactory.create(activity, this.fragment.currentSingleCue.isSupportIot(activity), this.fragment.currentSingleCue.getSerialNum());
            if(store.isKeySet(this.fragment.currentSingleCue.getIpUrl())) {
                result = "OK";
            } else {
                result = store.getError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "ERROR";
        }

        return result;
    }

    protected final void onPostExecute(Object output) {
        String result = (String)output;
        // While a sync is running, the result is dropped so this check cannot change the screen
        // mid-sync.
        if(!this.fragment.syncInProgress) {
            Log.e("MainFragment", "IsLiveToSCDevice onPostExecute");
            Activity activity = this.fragment.getActivity();
            if(activity == null || activity.isFinishing()) {
                return;
            }

            if(result != null && result.equals("OK")) {
                if(this.fragment.resumeFlag) {
                    this.fragment.runStatusCheck();
                    this.fragment.onResumeRefresh();
                }

                // Branch order sets priority: a device reporting an update beats pending changes,
                // which beat the stored updating marks, and an upload starts only when none apply.
                // For example, a dirty device that is also updating shows the updating state and
                // posts no automatic sync.
                if(this.fragment.currentSingleCue.isUpdating()) {
                    this.fragment.showUpdatingState();
                    this.fragment.startPollTimer();
                } else if(Model.getInstance(activity).isSingleCueSyncDirtyFlagSet(activity)) {
                    this.fragment.showSyncPendingState();
                    (new Handler()).postDelayed(new AutoSyncStartRunnable(this.fragment), 2000L);
                } else if(this.fragment.isSingleCueUpdating()) {
                    this.fragment.showUpdatingState();
                    this.fragment.startPollTimer();
                } else if(SingleCueUpdatingActivity.isUpdating(activity)) {
                    this.fragment.startPollTimer();
                } else {
                    this.fragment.startSyncUpload(true);
                }
            } else if(this.fragment.currentSingleCue.isSupportIot(activity)) {
                this.fragment.showSingleCueUnavailableState();
            } else {
                this.fragment.showSingleCueOfflineState();
            }
        }

    }
}
