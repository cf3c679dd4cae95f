/*
 * Runs a device check off the UI thread and hands its outcome to the activity's gesture popup.
 * doInBackground builds a client for the activity's device and queries it with the Boolean passed
 * to execute. onPostExecute then runs on the UI thread and passes the returned string to
 * showGesturePopup.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.os.AsyncTask;
import android.support.design.widget.DeviceConnectionFactory;
import android.util.Log;

import com.vellavio.singlecue.communications.SettingsStore;

final class GuidWaitGestureTask extends AsyncTask<Boolean, Object, Object> {
    private GuidVideoActivity activity;
    private SettingsStore client;
    // constructor
    private GuidWaitGestureTask(final GuidVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; it only gives callers in the package a constructor next to the
     * private one.
     */
    GuidWaitGestureTask(final GuidVideoActivity activity, byte unused) {
        this(activity);
    }

    protected final void onPreExecute() {}
    // waits on the device for the gesture and returns "OK" or the error text
    protected final Object doInBackground(final Boolean[] params) {
        String result;
        client = DeviceConnectionFactory.create(this.activity, activity.singleCue.isSupportIot(this.activity),
                activity.singleCue.getSerialNum());
        // params[0] must exist, so calling execute with no arguments throws here.
        if (client.hasStringFlag(activity.singleCue.getIpUrl(),params[0])) {
            result = "OK";
        }
        else {
            Log.e("TUT", "waitForGesture result: " + client.getError());
            result = client.getError();
        }
        return result;
    }

    protected final void onPostExecute(Object message) {
        String resultStr = (String) message;
        GuidVideoActivity.showGesturePopup(activity, resultStr);
    }
}
