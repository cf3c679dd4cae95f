/*
 * Sends one IR code through the active SingleCue for DeviceRemoteTestFragment, off the UI thread.
 * The fragment's buttons are disabled before the send and re-enabled afterwards. A failed send
 * passes its connection error to the hosting activity.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.vellavio.singlecue.communications.ConnectionError;
import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.communications.SettingsStore;
import com.vellavio.singlecue.model.Code;

final class IrSendTask extends AsyncTask {
    private ConnectionError error;
    private DeviceRemoteTestFragment fragment;

    IrSendTask(DeviceRemoteTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final void onPreExecute() {
        // Runs on the UI thread before doInBackground, and blocks further presses until
        // onPostExecute.
        this.fragment.buttonsLayout.setEnabled(false);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Object result = null;
        Code[] codes = (Code[]) params;
        SettingsStore settingsStore = android.support.design.widget.DeviceConnectionFactory.create(this.fragment.getMqttActivity(), this.fragment.singleCue.isSupportIot(this.fragment.getMqttActivity()), this.fragment.singleCue.getSerialNum());
        // Only the first code is sent. The fragment always passes a one-element array.
        Code code = codes[0];
        String serialNum = this.fragment.device.getId();
        if (settingsStore.checkMultiField(this.fragment.singleCue.getIpUrl(), code.getCode1(), code.getCode2(), serialNum, code.getMinRepeat())) {
            result = "OK";
        } else {
            // Saved for onPostExecute, so the error is handled on the UI thread.
            this.error = settingsStore.getSection();
        }
        return result;
    }

    @Override
    protected final void onPostExecute(Object result) {
        String res = (String) result;
        try {
            this.fragment.buttonsLayout.setEnabled(true);
            // A null result means the send failed.
            if (res == null) {
                FragmentActivity activity = this.fragment.getActivity();
                // The fragment may have been detached while the send ran. In that case the error
                // is dropped.
                if (activity != null) {
                    ((MqttActivity) activity).handleRequestResult(this.error, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
