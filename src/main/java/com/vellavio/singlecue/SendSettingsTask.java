/*
 * Sends the current SingleCue's settings to the device off the main thread, then finishes the sync
 * either on the device or through the server. performSync passes sensitivity, power-line
 * frequency, sound and name in that order, stopping at the first failure. It then reads
 * capabilities, and for client version 1 also sends the setup JSON itself. onPostExecute takes one
 * of four paths: for version 0 it posts the setup JSON to the server through ServerRequester, with
 * the fragment as listener. For version 1 it calls onResponse directly. "updating" starts Wi-Fi
 * polling, and anything else is reported as failed.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.communications.ServerRequester;
import com.vellavio.singlecue.model.Capabilities;
import com.vellavio.singlecue.model.Country;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SetupJson;
import com.vellavio.singlecue.model.SingleCue;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class SendSettingsTask extends AsyncTask {
    /**
     * Assigned on the background thread in performSync and read in onPostExecute. It stays null if
     * the activity was already gone, but then the result is "ERROR", so the "OK" checks
     * short-circuit before getVersion() is called.
     */
    private com.vellavio.singlecue.communications.SettingsStore client;
    private MainFragment fragment;

    private SendSettingsTask(MainFragment fragment2) {
        this.fragment = fragment2;
    }

    SendSettingsTask(MainFragment fragment2, byte b) {
        this(fragment2);
    }

    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return performSync();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        JSONObject capaJson;
        // This can be null when the client's getError() returned null, so every branch below checks
        // for null before equals().
        String str2 = (String) obj;
        this.fragment.hideProgress();
        AppCompatActivity appCompatActivity = (AppCompatActivity) this.fragment.getActivity();
        if (appCompatActivity != null && !appCompatActivity.isFinishing()) {
            // "OK" with version 0 passes all three ifs and reaches the server request below. "OK"
            // with version 1 reaches onResponse. "updating" reaches the polling block. Null or any
            // other string reaches the failure block.
            if (str2 == null || !str2.equals("OK") || this.client.getVersion() != 0) {
                if (str2 == null || !str2.equals("OK") || this.client.getVersion() != 1) {
                    if (str2 == null || !str2.equals("updating")) {
                        // On failure, tracks sync_mobile_end with result "failed", shows an alert,
                        // and leaves the fragment showing the sync as pending.
                        Map<String, Object> hashMap = new HashMap<>();
                        hashMap.put("result", "failed");
                        SCAnalytics.getInstance(this.fragment.getActivity()).trackEvent("sync_mobile_end", hashMap);
                        Utils.showAlert(appCompatActivity, this.fragment.getString(R.string.sorry), this.fragment.getString(R.string.fail_upload_changes));
                        this.fragment.clearSyncInProgress();
                        this.fragment.showSyncPendingState();
                        Log.e("onPostExecuteToDevice", "error sending settings api to device: " + str2);
                        return;
                    }
                    this.fragment.clearSyncInProgress();
                    this.fragment.startWifiPolling();
                    this.fragment.startPollTimer();
                    return;
                }
                this.fragment.onResponse(str2);
                return;
            }
            Model instance = Model.getInstance(appCompatActivity);
            SingleCue currentActiveSingleCue = instance.getCurrentActiveSingleCue();
            String version = currentActiveSingleCue.getVersion();
            ServerRequester serverRequester = new ServerRequester(appCompatActivity, Utils.getAppVersionName(), version);
            serverRequester.setListener(this.fragment);
            this.fragment.onStart2();
            // Capabilities go into the setup JSON only in China; elsewhere generateJson gets null.
            if (Country.isLocatedInChina(appCompatActivity)) {
                if (currentActiveSingleCue.getCapabilities() != null) {
                    capaJson = currentActiveSingleCue.getCapabilities().getCapaJson();
                } else {
                    capaJson = null;
                }
            } else {
                capaJson = null;
            }
            serverRequester.startRequest(new SetupJson(appCompatActivity).generateJson(appCompatActivity, capaJson).toString());
        }
    }

    private String performSync() {
        JSONObject jSONObject = null;
        MqttActivity mqttActivity = (MqttActivity) this.fragment.getActivity();
        String str;
        if (mqttActivity != null && !mqttActivity.isFinishing()) {
            this.client = android.support.design.widget.DeviceConnectionFactory.create(mqttActivity, this.fragment.currentSingleCue.isSupportIot(mqttActivity), this.fragment.currentSingleCue.getSerialNum());
            str = "ERROR";
            // An exception in any step is caught below, and the result then stays "ERROR".
            try {
                this.client.isPinned(this.fragment.currentSingleCue.getIpUrl());
                // Each check call passes one setting of currentSingleCue together with the IP URL;
                // a false return makes the client's error text the result.
                if (!this.client.hasStringInt(this.fragment.currentSingleCue.getIpUrl(), this.fragment.currentSingleCue.getMenuSensitivityLevel())) {
                    String name = this.client.getError();
                    // A device that does not implement this setting still gets the remaining ones
                    if (name == null || !name.equals("not implemented")) {
                        return this.client.getError();
                    }
                }
                // The else-if chain passes later settings only after the earlier ones succeed. For
                // example, a failing sound flag means the name call is never made, and the result
                // is that error.
                if (!this.client.checkStringInt(this.fragment.currentSingleCue.getIpUrl(), this.fragment.currentSingleCue.getPowerLineFreq())) {
                    str = this.client.getError();
                } else if (!this.client.checkStringFlag(this.fragment.currentSingleCue.getIpUrl(), this.fragment.currentSingleCue.isSoundOn())) {
                    str = this.client.getError();
                } else if (!this.client.checkStringPair(this.fragment.currentSingleCue.getIpUrl(), this.fragment.currentSingleCue.getName())) {
                    str = this.client.getError();
                } else {
                    try {
                        // Capabilities come from the client's response only when isGrouped is
                        // true; false or any exception clears them to null.
                        if (this.client.isGrouped(this.fragment.currentSingleCue.getIpUrl())) {
                            this.fragment.currentSingleCue.setCapabilities(new Capabilities(this.client.getResponse()));
                        } else {
                            this.fragment.currentSingleCue.setCapabilities(null);
                        }
                    } catch (Exception unused) {
                        this.fragment.currentSingleCue.setCapabilities(null);
                    }
                    try {
                        // In China the response is read again to feed the setup JSON; a failure
                        // there just leaves it null.
                        if (Country.isLocatedInChina(mqttActivity)) {
                            jSONObject = this.client.getResponse();
                        }
                    } catch (Exception unused2) {
                    }
                    // Only version 1 clients get the setup JSON from here; version 0 gets it
                    // through the server in onPostExecute.
                    if (this.client.getVersion() == 1) {
                        JSONObject setupJson = new SetupJson(mqttActivity).generateJson(mqttActivity, jSONObject);
                        this.fragment.currentSingleCue.getIpUrl();
                        if (!this.client.checkJson(setupJson)) {
                            return this.client.getError();
                        }
                    }
                    str = "OK";
                }
            } catch (Exception unused3) {
            }
        } else {
            str = "ERROR";
        }
        return str;
    }
}
