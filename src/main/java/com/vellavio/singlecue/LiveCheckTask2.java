/*
 * Checks in the background that the phone can reach a SingleCue over its hot spot, and gathers the
 * device data setup needs. onPreExecute shows progress, sets connecting and counts one more try.
 * checkDevice pings the hot spot, asks for a token, reads device info into the active or a new
 * SingleCue, and then sends the country and power line frequency. onPostExecute branches on the
 * returned string.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.vellavio.singlecue.communications.CommandClient;
import com.vellavio.singlecue.model.Capabilities;
import com.vellavio.singlecue.model.Country;
import com.vellavio.singlecue.model.CountryInfo;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SingleCue;

import org.json.JSONException;
import org.json.JSONObject;

final class LiveCheckTask2 extends AsyncTask<Void, Void, String> {
    final SingleCueHotSpotConnectActivity activity;
    /**
     * Stays empty until a token response parses; the token is then shared with the SingleCue and
     * the IoT service.
     */
    private String token;
    /**
     * Filled in by checkDevice on the worker thread; onPostExecute reads it for the pairing event.
     */
    private SingleCue singleCue;

    private LiveCheckTask2(SingleCueHotSpotConnectActivity activity) {
        this.token = "";
        this.activity = activity;
    }

    /**
     * Returns "OK" when every step passes, and "GeneralError" when the device info is unusable.
     * Otherwise it returns the CommandClient's own error text from the failed ping, device info
     * request or frequency call. A failed token request does not stop the check; it goes on to
     * device info without a token.
     */
    private String checkDevice() {
        Log.e("HotSpot", "IsLiveToSCDevice : doInBackground");
        CommandClient commandClient = new CommandClient(this.activity);
        CountryInfo country = Country.getCountryInfoOverAll(this.activity);
        Model model;
        String errorType;
        if (commandClient.ping(SingleCue.SINGLE_CUE_HOT_SPOT_IP, SingleCue.SINGLE_CUE_HOT_SPOT_PORT)) {
            model = Model.getInstance(this.activity);
            this.singleCue = model.getCurrentActiveSingleCue();
            // With no active device, a blank SingleCue collects the new device's data.
            if (this.singleCue == null) {
                this.singleCue = new SingleCue();
            }
            if (commandClient.requestToken(SingleCue.SINGLE_CUE_HOT_SPOT_IP, SingleCue.SINGLE_CUE_HOT_SPOT_PORT)) {
                JSONObject _json = commandClient.getResponse();
                // A response without a token string is skipped and token stays empty; the
                // SingleCue is still stored as the configured one.
                try {
                    this.token = _json.getString("token");
                    this.singleCue.setToken(this.token);
                    if (this.activity.iotService != null) {
                        this.activity.iotService.setToken(this.token);
                    }
                } catch (JSONException ignored) {}
                model.setCurrentConfiguredSingleCue(this.singleCue);
            }
            if (commandClient.requestDeviceInfo()) {
                errorType = "GeneralError";
                try {
                    // A status other than ok (compared ignoring case) stops the check here. A
                    // missing status key throws and also ends as GeneralError.
                    if (!commandClient.getResponse().getString("status").equalsIgnoreCase("ok")) {
                        return "GeneralError";
                    }
                    String deviceId = commandClient.getResponse().getString("device_id");
                    // serial_number is optional, and without it the SingleCue keeps whatever
                    // serial it had. device_id and version are required, because a missing key
                    // throws.
                    if (commandClient.getResponse().has("serial_number")) {
                        String serialNumber = commandClient.getResponse().getString("serial_number");
                        this.singleCue.setSerialNum(serialNumber);
                        if (this.activity.iotService != null) {
                            this.activity.iotService.setDeviceSerial(serialNumber);
                        }
                    }
                    String version = commandClient.getResponse().getString("version");
                    Capabilities capabilities = new Capabilities(commandClient.getResponse());
                    this.singleCue.setCapabilities(capabilities);
                    this.singleCue.setVersion(version);
                    this.singleCue.setDeviceId(deviceId);
                    this.singleCue.setCountryInfo(this.activity, country);
                    model.setCurrentConfiguredSingleCue(this.singleCue);
                } catch (Exception ignored) {
                    return errorType;
                }

                // Only the frequency call below can turn OK into an error; the value returned by
                // setCountry is not read.
                commandClient.setCountry(country.getCode());
                errorType = "OK";
                if (!commandClient.setPowerLineFrequency(singleCue.getPowerLineFreq())) {
                    errorType = commandClient.getError();
                }
            } else {
                errorType = commandClient.getError();
            }
        } else {
            errorType = commandClient.getError();
        }

        return errorType;
    }

    @Override
    protected final String doInBackground(Void[] params) {
        return this.checkDevice();
    }

    @Override
    protected final void onPreExecute() {
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.connecting = true;
        // Counted before the work starts, so onPostExecute already sees 1 on the first run.
        this.activity.hotSpotTries++;
        Log.e("HotSpot", "IsLiveToSCDevice : onPreExecute");
    }

    @Override
    protected final void onPostExecute(String error) {
        Log.e("HotSpot", (new StringBuilder("IsLiveToSCDevice : onPostExecute : ")).append(error).toString());
        this.activity.progressBar.setVisibility(View.INVISIBLE);
        // Cleared before branching, so a later StartLiveCheckRunnable2 is allowed to start a new
        // check.
        this.activity.connecting = false;
        Runnable runnable;
        // Success records pairing_started, opens the name page and schedules a restart 3 s
        // later. Failures on tries 1 to 3 retry through onConnected, and from the fourth on
        // checkConnection runs.
        if (error != null && error.equals("OK")) {
            this.activity.trackPairingStarted(this.singleCue.getSerialNum(), this.singleCue.getVersion());
            this.activity.moveToSetSingleCueNamePage();
            runnable = new LiveCheckFollowUpRunnable(this);
            (new Handler()).postDelayed(runnable, 3000L);
        } else if (this.activity.hotSpotTries < 4) {
            this.activity.onConnected();
        } else {
            this.activity.checkConnection();
        }

    }

    /**
     * Ignores the byte argument and delegates to the private constructor; StartLiveCheckRunnable2
     * calls this form.
     */
    LiveCheckTask2(SingleCueHotSpotConnectActivity activity, byte marker) {
        this(activity);
    }
}
