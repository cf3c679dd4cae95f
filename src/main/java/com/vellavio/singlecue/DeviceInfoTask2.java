/*
 * Background task that reads device info from the current SingleCue through a SettingsStore and
 * then picks the fragment's next state. The background step copies the version, ids, capabilities
 * and the updating and recording flags into the current device, saves the model, and returns "OK",
 * "ERROR" or the store's error text. The UI-thread step mirrors the recording flag. On OK it
 * either shows the updating state or continues the sync; on failure it alerts the user for a
 * manual sync or falls back to Wi-Fi polling.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.support.design.widget.DeviceConnectionFactory;
import android.support.v7.app.AppCompatActivity;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.communications.SettingsStore;
import com.vellavio.singlecue.model.Capabilities;
import com.vellavio.singlecue.model.Model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

final class DeviceInfoTask2 extends AsyncTask {
    private MainFragment fragment;
    private String firmwareVersion;
    /**
     * Taken from the first task argument. On success it picks startSync over showSyncDoneState,
     * and on failure it picks the alert over Wi-Fi polling.
     */
    private boolean manualSync;

    private DeviceInfoTask2(MainFragment fragment) {
        this.fragment = fragment;
    }

    DeviceInfoTask2(MainFragment fragment, byte ignored) {
        this(fragment);
    }

    protected final void onPreExecute() {
    }

    protected final Object doInBackground(Object[] vars) {
        return this.fetchDeviceInfo((Boolean[])vars);
    }

    private String fetchDeviceInfo(Boolean... vars) {
        // Needs at least one Boolean argument; executing with none throws
        // ArrayIndexOutOfBoundsException.
        this.manualSync = vars[0].booleanValue();
        String result = "";
        MqttActivity activity = (MqttActivity)this.fragment.getActivity();
        if(activity == null) {
            return result;
        } else {
            // The store is built only when a current device exists; with no device, the next
            // branch gives ERROR before store is used.
            SettingsStore store = this.fragment.currentSingleCue == null ? null : DeviceConnectionFactory.create(activity, this.fragment.currentSingleCue.isSupportIot(activity), this.fragment.currentSingleCue.getSerialNum());
            if(this.fragment.currentSingleCue == null) {
                result = "ERROR";
            } else if(store.isStringEnabled(this.fragment.currentSingleCue.getIpUrl())) {
                result = "ERROR";
                // result is set to ERROR first, so any JSONException, such as a response without
                // device_id, leaves ERROR as the outcome.
                try {
                    this.firmwareVersion = store.getResponse().getString("version").trim();
                    String deviceId = store.getResponse().getString("device_id");
                    String serialNumber = store.getResponse().getString("serial_number");
                    boolean updating = false;
                    // is_updating and recording are optional in the response and default to false
                    // when absent.
                    if(store.getResponse().has("is_updating")) {
                        updating = store.getResponse().getBoolean("is_updating");
                    }

                    boolean recording = false;
                    if(store.getResponse().has("recording")) {
                        recording = store.getResponse().getBoolean("recording");
                    }

                    this.fragment.currentSingleCue.setDeviceId(deviceId);
                    this.fragment.currentSingleCue.setSerialNum(serialNumber);
                    this.fragment.currentSingleCue.setVersion(this.firmwareVersion);
                    Capabilities capabilities = new Capabilities(store.getResponse());
                    this.fragment.currentSingleCue.setCapabilities(capabilities);
                    this.fragment.currentSingleCue.setUpdating(updating);
                    this.fragment.currentSingleCue.setRecording(recording);
                    Model.getInstance(activity).saveToSharePreferences(activity);
                    result = "OK";
                } catch (JSONException e) {
                    ;
                }
            } else {
                result = store.getError();
            }

            return result;
        }
    }

    protected final void onPostExecute(Object output) {
        String result = (String)output;

        // Any exception here is swallowed so the result handling below still runs. Examples are a
        // cast failure when the activity is not a MainScreenActivity, or a null activity or
        // device.
        try {
            ((MainScreenActivity)this.fragment.getActivity()).setRecordingState(this.fragment.currentSingleCue.isRecording());
        } catch (Exception e) {
            ;
        }

        if(result != null && result.equals("OK")) {
            // An update in progress ends the sync attempt: progress is hidden, the in-progress
            // state is cleared and the device is marked as updating.
            if(this.fragment.currentSingleCue.isUpdating()) {
                this.fragment.hideProgress();
                this.fragment.clearSyncInProgress();
                this.fragment.showUpdatingState();
                this.fragment.markSingleCueUpdating();
            } else {
                if(this.fragment.isSingleCueUpdating()) {
                    this.fragment.hideProgress();
                    this.fragment.clearSingleCueUpdating();
                }

                if(this.manualSync) {
                    this.fragment.startSync();
                } else {
                    this.fragment.showSyncDoneState();
                }
            }
        } else if(this.manualSync) {
            this.fragment.hideProgress();
            AppCompatActivity activity = (AppCompatActivity)this.fragment.getActivity();
            // The analytics event and alert need a live activity; when it is gone, only the
            // progress indicator is hidden.
            if(activity == null || activity.isFinishing()) {
                return;
            }

            Map<String, Object> properties = new HashMap<>();
            properties.put("result", "failed");
            SCAnalytics.getInstance(this.fragment.getActivity()).trackEvent("sync_mobile_end", properties);
            Utils.showAlert(activity, this.fragment.getString(R.string.sorry), this.fragment.getString(R.string.fail_upload_changes));
            this.fragment.clearSyncInProgress();
            this.fragment.showSyncPendingState();
        } else {
            this.fragment.startWifiPolling();
        }

    }
}
