/*
 * Sends one code to the device in the background as a test. doInBackground builds a connection for
 * the fragment's SingleCue and passes the first Code's two parts, the device id and the minimum
 * repeat count. On failure it keeps the error section, and onPostExecute hands it to the
 * activity's request handler. A success shows nothing.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;

import com.vellavio.singlecue.communications.ConnectionError;
import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.communications.SettingsStore;
import com.vellavio.singlecue.model.Code;

//task for sending test ir code
final class SendIrCodeTask extends AsyncTask<Code, Void, String> {

    private IrCodesFragment fragment;
    private ConnectionError response;

    SendIrCodeTask(final IrCodesFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected final String doInBackground(final Code... params) {
        String status = null;
        boolean isOk;
        SettingsStore settings;
        boolean supportsSCi;

        supportsSCi = this.fragment.singleCue.isSupportIot(this.fragment.getMqttActivity());
        settings = android.support.design.widget.DeviceConnectionFactory.create(this.fragment.getMqttActivity(), supportsSCi, this.fragment.singleCue.getSerialNum());
        // Only params[0] is used; executing with no Code throws ArrayIndexOutOfBoundsException.
        final Code code = params[0];

        isOk = settings.checkMultiField(
                this.fragment.singleCue.getIpUrl(), code.getCode1(),
                code.getCode2(), this.fragment.device.getId(), code.getMinRepeat());
        if (isOk) {
            status = "OK";
        } else {
            this.response = settings.getSection();
        }
        return status;
    }

    @Override
    protected final void onPostExecute(final String status) {
        if (status == null) {
            final MqttActivity activity = this.fragment.getMqttActivity();
            // A null activity skips the error report.
            if (activity != null) {
                activity.handleRequestResult(this.response, null);
            }
        }
    }

}
