/*
 * Asks the device in the background whether a new IR code was captured, then reacts on the main
 * thread. On success it stores the Pronto code or codes under the fragment's code name and returns
 * OK. It returns cant_parse when the error reason says so, and null otherwise. onPostExecute
 * always stops the fragment's countdown: OK shows the done icon and moves on after one second,
 * cant_parse opens a retry-or-cancel dialog, and null does nothing more.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vellavio.singlecue.communications.ConnectionError;
import com.vellavio.singlecue.communications.SettingsStore;
import com.vellavio.singlecue.model.Code;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LearnStatusTask extends AsyncTask<Code, Void, String> {

    /**
     * The reply of a successful request, set only in the success branch.
     */
    private JSONObject info;
    /**
     * The error section of a failed request, read for its reason.
     */
    private ConnectionError response;

    final ReverseLookupStartFragment fragment;

    LearnStatusTask(final ReverseLookupStartFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected final void onPreExecute() {
    }

    private String requestLearnStatus() {
        SettingsStore settings;
        boolean connection;
        boolean supportsSCi;
        String status = null;

        // The IoT-support flag and serial number go to the factory that builds the connection.
        supportsSCi = this.fragment.singleCue.isSupportIot(this.fragment.getMqttActivity());
        settings = android.support.design.widget.DeviceConnectionFactory.create(this.fragment.getMqttActivity(), supportsSCi,
                this.fragment.singleCue.getSerialNum());
        // Starts false so that an exception from isExpired falls through to the error branch.
        connection = false;
        try {
            connection = settings.isExpired(this.fragment.singleCue.getIpUrl());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A true result leads to reading the reply from getResponse.
        if (connection) {
            this.info = settings.getResponse();

            // A missing field stores no code, and the result is then null as for no answer.
            try {

                final String infoStatus = this.info.getString("status");
                final JSONObject infoInfo = this.info.getJSONObject("Info");
                final JSONArray probabilityArray = infoInfo.getJSONArray("Decoded");
                final String prontoCode = infoInfo.getString("Pronto");
                String prontoCode2 = null;
                // Pronto2 is optional. When it is present, Decoded2 must be present too, or the
                // JSONException path returns null; when it is absent, prontoCode2 is passed on as
                // null.
                if (infoInfo.has("Pronto2")) {
                    final JSONArray probabilityArray2 = infoInfo.getJSONArray("Decoded2");
                    prontoCode2 = infoInfo.getString("Pronto2");
                }
                // The code name comes from the fragment's arguments, so the learned code lands on
                // the entry the user picked.
                this.fragment.device.setIRLearningCode(this.fragment.codeName, prontoCode, prontoCode2);
            } catch (JSONException exc) {
                return null;
            }
            status = "OK";

        } else {
            // The reason comes from the error's JSON, or from getError when there is no error
            // object.
            this.response = settings.getSection();
            String responseString = null;
            if (this.response != null) {
                final JSONObject jobj = this.response.getResponse();
                if (jobj != null) {
                    try {
                        responseString = jobj.getString("reason");
                    } catch (JSONException ex) {
                        // no reason given
                    }
                }
            } else if (settings.getError() != null) {
                responseString = settings.getError();
            }
            // only an unparsable code is reported back
            if (responseString != null && responseString.equals("cant_parse")) {
                status = "cant_parse";
            }
        }
        // Null covers a reply that failed to parse, a failure with some other reason, and a
        // failure with no reason at all.
        return status;
    }

    @Override
    protected final String doInBackground(final Code... params) {
        return requestLearnStatus();
    }

    @Override
    protected final void onPostExecute(final String status) {
        // Stopping the countdown first keeps its onFinish from moving the screen on while this
        // result is shown.
        this.fragment.cancelTimer();

        if (status != null && status.equals("OK")) {
            this.fragment.progressIcon.setVisibility(View.INVISIBLE);
            this.fragment.doneIcon.setVisibility(View.VISIBLE);
            // Waits 1000 ms on the main looper so the done icon stays visible before
            // NavigateBackRunnable leaves the screen.
            new Handler(Looper.getMainLooper()).postDelayed(new
                    NavigateBackRunnable(this), 1000);
        } else if (status != null && status.equals("cant_parse")) {
            try {
                final AlertDialogFragment dialog = new AlertDialogFragment();
                dialog.setTitle(this.fragment.
                        mqttActivity.getString(R.string.unclear_code_title));
                // The dialog cannot be cancelled, so the user must pick retry or cancel.
                dialog.setCancelable(false);
                dialog.setMessage(this.fragment.
                        mqttActivity.getString(R.string.unclear_code_body));
                dialog.setPositiveButton(this.fragment.getString(R.string.retry),
                        new RetryLearnListener(this.fragment));
                dialog.setNegativeButton(this.fragment.getString(R.string.cancel),
                        new CancelLearnListener(this.fragment));
                // Showing can throw once the activity's state is saved; the catch only logs it.
                dialog.show(this.fragment.getMqttActivity().getSupportFragmentManager(), "");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
