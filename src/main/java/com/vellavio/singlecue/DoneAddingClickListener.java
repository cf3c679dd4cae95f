/*
 * Handles the done-adding tap on the unsupported-device screen. When the Model holds no devices,
 * it shows a one-button dialog, and that button leads back to the device list. Otherwise it closes
 * the hosting activity, first opening the activities screen if no activities exist yet.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.model.Model;

final class DoneAddingClickListener implements View.OnClickListener {
    /**
     * Package-visible so that DoneAddingDialogListener can reach the fragment's activity through
     * this listener.
     */
    final UnsupportedDeviceFragment unsupportedFragment;

    DoneAddingClickListener(UnsupportedDeviceFragment fragment) {
        this.unsupportedFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A count of zero means no devices exist, so closing would leave nothing to use; the
        // dialog is shown instead.
        if (Model.getInstance(this.unsupportedFragment.getMqttActivity()).getDevices().getCount() == 0) {
            String title = this.unsupportedFragment.getString(R.string.devices_msg_min_one_device_title);
            String body = this.unsupportedFragment.getString(R.string.devices_msg_min_one_device_body);
            String okText = this.unsupportedFragment.getString(R.string.ok);
            DialogInterface.OnClickListener dialogListener = new DoneAddingDialogListener(this);
            Utils.showOptionDialog(this.unsupportedFragment.getMqttActivity(), title, body, okText, dialogListener);
        } else {
            if (Model.getInstance(this.unsupportedFragment.getMqttActivity()).getActivities().isEmpty()) {
                Intent intent = new Intent(this.unsupportedFragment.getMqttActivity(), ActivitiesActivity.class);
                this.unsupportedFragment.startActivity(intent);
                // The slide-in transition applies to the activities screen just started, and is
                // set before the current activity finishes.
                this.unsupportedFragment.getMqttActivity().overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            }

            this.unsupportedFragment.getMqttActivity().finish();
        }

    }
}
