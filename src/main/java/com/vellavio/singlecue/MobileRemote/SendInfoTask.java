/*
 * Sends one MobileRemoteInfo's two codes and device id once through checkMultiField, off the main
 * thread, on a SettingsStore for the activity's active cue. doInBackground returns "OK" on
 * success. On failure it stores the store's ConnectionError in pending and returns null.
 * onPostExecute then reports that error through handleRequestResult.
 */
package com.vellavio.singlecue.MobileRemote;

import android.os.AsyncTask;
import android.support.design.widget.DeviceConnectionFactory;

import com.vellavio.singlecue.communications.ConnectionError;
import com.vellavio.singlecue.communications.SettingsStore;
import com.vellavio.singlecue.model.MobileRemoteInfo;

/**
 * Task that checks the multi field
 */
final class SendInfoTask extends AsyncTask<MobileRemoteInfo, Void, String> {

    private MobileRemoteActivity activity;
    private ConnectionError pending;

    private SendInfoTask(MobileRemoteActivity activity) {
        this.activity = activity;
    }

    SendInfoTask(MobileRemoteActivity activity, byte tag) {
        this(activity);
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(MobileRemoteInfo... mobileRemoteInfos) {
        SettingsStore store = DeviceConnectionFactory.create(activity,
                activity.activeCue.isSupportIot(activity), activity.activeCue.getSerialNum());
        int codeRepeat;
        String repeatedUrl;
        String result = null;

        // Only the first info passed to execute is used, so execute needs at least one.
        MobileRemoteInfo remoteInf = mobileRemoteInfos[0];
        repeatedUrl = activity.activeCue.getIpUrl();
        // The IR repeat override fixes the repeat count at 3 instead of the code's minimum.
        if (remoteInf.isIRRepeatOverride()) {
            codeRepeat = 3;
        } else {
            codeRepeat = remoteInf.getCode().getMinRepeat();
        }
        if (store.checkMultiField(repeatedUrl, remoteInf.getCode().getCode1(), remoteInf.getCode().getCode2(),
                remoteInf.getDeviceId(), codeRepeat)) {
            result = "OK";
        } else {
            pending = store.getSection();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        if (s == null) {
            // The flag is set before reporting, so later failures skip handleRequestResult while
            // it stays true.
            if (!activity.pendingClick) {
                activity.pendingClick = true;
                activity.handleRequestResult(pending, activity.defaultClickListener);
            }
        }
    }

}
