package com.vellavio.singlecue.InteractiveTut;

import android.os.AsyncTask;
import android.support.design.widget.DeviceConnectionFactory;
import android.util.Log;

import com.vellavio.singlecue.communications.SettingsStore;

final class InterVideoGestureTask extends AsyncTask<Object, Object, Object> {
    private int index;
    private SettingsStore client;
    private TutorialInterVideoActivity activity;
    // constructor
    private InterVideoGestureTask(final TutorialInterVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; it only selects this constructor.
     */
    InterVideoGestureTask(final TutorialInterVideoActivity activity, byte unused) {
        this(activity);
    }

    protected final void onPreExecute() {}
    // waits on the device for the gesture and returns "OK" or the error text
    protected final Object doInBackground(Object[] params) {
        boolean result;
        String resultString;
        // Callers must pass a String[] of three or four entries: two strings, the step index, and
        // an optional boolean text.
        String[] contents = (String[]) params;
        client = DeviceConnectionFactory.create(this.activity,
                activity.activeCue.isSupportIot(this.activity), activity.activeCue.getSerialNum());
        // A non-numeric third entry throws NumberFormatException here, before the device is
        // queried.
        index = Integer.parseInt(contents[2]);
        if (contents.length == 4) // a fourth parameter carries a boolean flag
            result = client.checkMixedFields(activity.activeCue.getIpUrl(), contents[0],
                    Boolean.parseBoolean(contents[3]), contents[1]);
        else
            result = client.checkStringTriple(activity.activeCue.getIpUrl(), contents[0],
                    contents[1]);
        if(result)
            resultString = "OK";
        else {
            Log.e("TUT", "waitForGesture result: " + client.getError());
            // On failure the client's name text is returned, and onGestureResult receives it in
            // place of "OK".
            resultString = client.getError();
        }
        return resultString;
    }

    protected final void onPostExecute(Object message) {
        // notify the main activity of the result and its index
        TutorialInterVideoActivity.onGestureResult(this.activity, this.index, (String) message);
    }
}
