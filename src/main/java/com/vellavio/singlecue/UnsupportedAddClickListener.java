/*
 * Plus-button handler on the unsupported-device screen. With a network connection it calls
 * DevicesActivity.onSetup; without one it shows a no-internet alert and stays on the current
 * screen.
 */
package com.vellavio.singlecue;

import android.view.View;

import com.vellavio.singlecue.Utils.Utils;

final class UnsupportedAddClickListener implements View.OnClickListener {
    private UnsupportedDeviceFragment unsupportedFragment;

    UnsupportedAddClickListener(UnsupportedDeviceFragment fragment) {
        this.unsupportedFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The connectivity check runs on every tap, so a connection that returns later lets the
        // same button proceed.
        if (Utils.isNetworkConnected(this.unsupportedFragment.getMqttActivity())) {
            ((DevicesActivity) this.unsupportedFragment.getMqttActivity()).onSetup();
        } else {
            String title = this.unsupportedFragment.getString(R.string.no_internet_msg_title);
            String body = this.unsupportedFragment.getString(R.string.no_internet_msg_body);
            Utils.showAlert(this.unsupportedFragment.getMqttActivity(), title, body);
        }

    }
}
