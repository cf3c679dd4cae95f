/*
 * AsyncTask that opens a SettingsStore for the position activity's cue off the UI thread. It then
 * passes the first command string, with the cue's IP URL, to getStringValue; the pre and post
 * steps do nothing.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.os.AsyncTask;
import android.support.design.widget.DeviceConnectionFactory;

import com.vellavio.singlecue.communications.SettingsStore;

final class SendCommandTask extends AsyncTask {
    private TutorialInterPosActivity activity;
    private SettingsStore client;

    private SendCommandTask(TutorialInterPosActivity activity2) {
        this.activity = activity2;
    }

    SendCommandTask(TutorialInterPosActivity activity2, byte b) {
        this(activity2);
    }

    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected final void onPostExecute(Object result) {
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The params array must be a real String[] with at least one element. An Object[] fails
        // this cast, an empty array fails on index 0, and only element 0 is sent.
        String[] commands = (String[]) params;
        this.client = DeviceConnectionFactory.create(this.activity, this.activity.cue.isSupportIot(this.activity), this.activity.cue.getSerialNum());
        this.client.getStringValue(this.activity.cue.getIpUrl(), commands[0]);
        return null;
    }
}
