/*
 * A single poll of the Alexa pairing status, run repeatedly on the Timer thread that
 * startPairingStatusPolling creates. It asks the server about the fragment's serial number and,
 * when the device is paired, hands the result to the UI thread.
 */
package com.vellavio.singlecue;

import android.app.Activity;
import android.util.Log;

import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import com.vellavio.singlecue.communications.ServerClient;

final class PairingStatusTask extends TimerTask {

    final AlexaPairingFragment fragment;

    PairingStatusTask(AlexaPairingFragment parent) {
        fragment = parent;
    }

    @Override
    public final void run() {
        // With no live activity the whole timer is cancelled, which ends the polling loop.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            fragment.pollTimer.cancel();
            return;
        }

        ServerClient client = new ServerClient(fragment.getActivity());
        client.getAlexaStatus(fragment.serialNum);

        // A missing response, missing key or unreadable value all count as not paired, so the next
        // run simply asks again.
        boolean isPaired = false;
        JSONObject obj = client.getResponseObject();
        if (obj != null && obj.has("alexaPaired")) {
            try {
                isPaired = obj.getBoolean("alexaPaired");
                Log.e("ALEXA", "GetPairingStatus - isPaired = " + isPaired);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The activity is read again because it may have gone away during the blocking request.
        Activity activity = fragment.getActivity();
        if (isPaired && activity != null) {
            activity.runOnUiThread(new PairedNotifyRunnable(this));
        }
    }
}
