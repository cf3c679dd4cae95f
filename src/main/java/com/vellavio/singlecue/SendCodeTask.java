/*
 * Sends one input's code to the fragment's selected device in the background while the fragment's
 * progress bar is shown. doInBackground builds a connection store from the SingleCue's IoT flag
 * and serial number. It passes both code values, the device id and the minimum repeat count to
 * checkMultiField. On failure it keeps the store's error for onPostExecute, which hands it to the
 * hosting MqttActivity; a successful send only hides the progress bar.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.vellavio.singlecue.communications.ConnectionError;
import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.communications.SettingsStore;
import com.vellavio.singlecue.model.Code;

import android.support.design.widget.DeviceConnectionFactory;

final class SendCodeTask extends AsyncTask {
    private ConnectionError error;
    private SelectInputFragment fragment;

    private SendCodeTask(SelectInputFragment fragment) {
        this.fragment = fragment;
    }

    SendCodeTask(SelectInputFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String res;
        // The cast holds because callers pass a Code[] as the whole varargs array; only its first
        // element is sent.
        Code[] codes = (Code[]) params;
        SettingsStore store = DeviceConnectionFactory
                .create(this.fragment.getMqttActivity(),
                        this.fragment.singleCue
                                .isSupportIot(this.fragment.getMqttActivity()),
                        this.fragment.singleCue
                                .getSerialNum());
        Code code = codes[0];
        String deviceId = this.fragment.selectedDevice.getDevice().getId();
        if (store
                .checkMultiField(this.fragment.singleCue
                                .getIpUrl(),
                        code.getCode1(), code.getCode2(), deviceId,
                        code.getMinRepeat())) {
            res = "OK";
        } else {
            this.error = store.getSection();
            res = null;
        }
        return res;
    }

    @Override
    protected final void onPreExecute() {
        this.fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void onPostExecute(Object result) {
        try {
            this.fragment.progressBar.setVisibility(View.INVISIBLE);
            if (result == null) {
                FragmentActivity activity = this.fragment.getActivity();
                // A fragment detached while the send ran has no activity, and the error is then
                // dropped.
                if (activity != null) {
                    ((MqttActivity) activity).handleRequestResult(
                            this.error, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
