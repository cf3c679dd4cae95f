/*
 * Handles the add-device button on the welcome screen. With a network connection it starts setup
 * on the hosting DevicesActivity; without one it shows a no-internet alert instead.
 */
package com.vellavio.singlecue;

import android.view.View;

import com.vellavio.singlecue.Utils.Utils;

final class AddDeviceClickListener implements View.OnClickListener {

    private WelcomeFragment fragment;

    AddDeviceClickListener(WelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (Utils.isNetworkConnected(fragment.getMqttActivity())) {
            DevicesActivity activity = (DevicesActivity) fragment.getMqttActivity();
            activity.onSetup();
        } else {
            Utils.showAlert(fragment.getMqttActivity(), fragment.getString(R.string.no_internet_msg_title), fragment.getString(R.string.no_internet_msg_body));
        }
    }
}
