/*
 * Handles the cancel button of the dialog that HueSdkListener2.onError builds: it closes the
 * dialog and, when the host activity is a DevicesActivity, returns that activity to its device
 * list.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

import com.vellavio.singlecue.communications.MqttActivity;

final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    private HueSdkListener2 listener;

    CancelDialogClickListener(final HueSdkListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface,
                        final int i) {
        dialogInterface.dismiss();
        MqttActivity activity = listener.fragment.getMqttActivity();
        // With any other host activity, cancel only dismisses the dialog.
        if (activity != null && activity instanceof DevicesActivity) {
            ((DevicesActivity) activity).showDeviceList();
        }
    }
}
