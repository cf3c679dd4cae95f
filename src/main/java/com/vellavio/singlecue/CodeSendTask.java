/*
 * Runs one code-capture attempt off the main thread and reacts to its outcome on the main thread.
 * fetchCode opens a settings store for the active SingleCue and, on success, parses its "Info"
 * JSON into a Code. onPostExecute then acts on the result. "OK" cancels the owner's countdown,
 * shows the done mark, stores the code at the owner's current step and hands over to
 * CodeSetRunnable 1.5 s later. "cant_parse" cancels the countdown and opens the alternate screen
 * flagged UNCLEAR. A null result changes nothing and leaves the owner's 20 s
 * ProgressCountdownTimer running, which then reports the code as not received.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.model.Code;
import com.vellavio.singlecue.communications.ConnectionError;
import com.vellavio.singlecue.communications.SettingsStore;

import android.support.design.widget.DeviceConnectionFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class CodeSendTask extends AsyncTask<String, Void, String> {
    /**
     * Package-private so CodeSetRunnable can reach the fragment's device and start the next task
     * from it.
     */
    final ReverseLookupLearnFragment owner;
    private JSONObject info;
    /**
     * Written by fetchCode on the worker thread and read by onPostExecute only when the result is
     * "OK".
     */
    private Code code = null;
    private ConnectionError response;

    private CodeSendTask(ReverseLookupLearnFragment reverseLookupLearnFragment) {
        this.owner = reverseLookupLearnFragment;
    }

    CodeSendTask(ReverseLookupLearnFragment reverseLookupLearnFragment, byte b) {
        this(reverseLookupLearnFragment);
    }

    private String fetchCode() {
        String str = null;
        String str2 = null;
        // The store is chosen by whether the cue supports IoT and by its serial number.
        SettingsStore settingsStore = DeviceConnectionFactory.create(this.owner.getMqttActivity(), this.owner.activeCue.isSupportIot(this.owner.getMqttActivity()), this.owner.activeCue.getSerialNum());
        boolean z = false;
        try {
            // An exception here leaves z false, so a throwing call is handled the same way as an
            // unsuccessful response.
            z = settingsStore.isExpired(this.owner.activeCue.getIpUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (z) {
            this.info = settingsStore.getResponse();
            try {
                // The getString and getJSONArray calls whose values are dropped act as presence
                // checks. A missing "status" or "Decoded" key, or a missing "Decoded2" key when
                // "Pronto2" exists, throws JSONException and the method returns null.
                this.info.getString("status");
                JSONObject jSONObject = this.info.getJSONObject("Info");
                jSONObject.getJSONArray("Decoded");
                String string = jSONObject.getString("Pronto");
                // Only the primary Pronto string is required; when there is no "Pronto2", code2 is
                // set to null.
                if (jSONObject.has("Pronto2")) {
                    jSONObject.getJSONArray("Decoded2");
                    str = jSONObject.getString("Pronto2");
                } else {
                    str = null;
                }
                this.code = new Code();
                this.code.setCode1(string);
                this.code.setCode2(str);
                // The learned code is named after the function of the current step.
                this.code.setName(this.owner.function);
            } catch (JSONException e2) {
                return null;
            }
            // This path returns "OK" only when every required key was parsed and code was built.
            return "OK";
        }
        // The failure reason comes from the error JSON's "reason" when there is a section,
        // otherwise from getError.
        this.response = settingsStore.getSection();
        if (this.response != null) {
            JSONObject a2 = this.response.getResponse();
            if (a2 != null) {
                try {
                    str = a2.getString("reason");
                } catch (JSONException e3) {
                }
            }
        } else if (settingsStore.getError() != null) {
            str = settingsStore.getError();
        }
        // Of all the failure reasons, only "cant_parse" yields a non-null result. Every other
        // reason, "timeout" and a missing reason included, ends in null, so onPostExecute does
        // nothing for them.
        if (str != null && !str.equals("timeout")) {
            if (str.equals("cant_parse")) {
                return "cant_parse";
            }
            if (!str.equals("no_data") && !str.equals("aborted") && !str.equals("already_in_rx") && !str.equals("unknown")) {
                return str2;
            }
        }
        return str2;
    }

    /**
     * Runs on a background thread; all of its work is done by fetchCode.
     */
    protected final String doInBackground(String[] strArr) {
        return fetchCode();
    }

    protected final void onPostExecute(String str) {
        if (str != null && str.equals("OK")) {
            // Cancelling first keeps the countdown's onFinish from also opening the not-received
            // screen.
            this.owner.cancelTimer();
            // 0 is View.VISIBLE.
            this.owner.doneView.setVisibility(0);
            this.owner.device.getReverseLookup().setCode(this.owner.currentStep, this.code);
            Map<String, Object> eventProperties = new HashMap<String, Object>();
            eventProperties.put("type", this.owner.deviceType.getId());
            eventProperties.put("command", this.owner.function);
            // The reported count is one-based: step 0 is sent as 1.
            eventProperties.put("num_of_commands_sent", this.owner.currentStep + 1);
            SCAnalytics.getInstance(this.owner.getActivity()).trackEvent("idenfity_your_device_point_and_press_success", eventProperties);
            // The runnable is posted to the main looper, so CodeSetRunnable runs on the UI thread
            // 1500 ms after the code is stored.
            new Handler(Looper.getMainLooper()).postDelayed(new CodeSetRunnable(this), 1500);
        } else if (str != null && str.equals("cant_parse")) {
            this.owner.cancelTimer();
            Bundle bundle = new Bundle();
            bundle.putInt("CURRENT_STEP", this.owner.currentStep);
            bundle.putInt("CURRENT_SCREEN", this.owner.currentScreen);
            // NOT_RECEIVED false with UNCLEAR true marks the unclear-code case, the reverse of the
            // flags that ProgressCountdownTimer.onFinish sets.
            bundle.putBoolean("NOT_RECEIVED", false);
            bundle.putBoolean("UNCLEAR", true);
            bundle.putString("FUNCTION", this.owner.function);
            DevicesActivity devicesActivity = (DevicesActivity) this.owner.getMqttActivity();
            // When the fragment has no host activity, nothing further happens.
            if (devicesActivity != null) {
                devicesActivity.advanceAlternateScreen(bundle);
            }
        }
    }

    protected final void onPreExecute() {
    }
}
