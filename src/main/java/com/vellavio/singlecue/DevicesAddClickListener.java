/*
 * Handler for the floating add button. When the network is connected it starts device setup on the
 * host DevicesActivity; otherwise it only shows a no-internet alert.
 */
package com.vellavio.singlecue;

import android.view.View;

import com.vellavio.singlecue.Utils.Utils;

final class DevicesAddClickListener implements View.OnClickListener {
    private DeviceListFragment fragment;

    DevicesAddClickListener(DeviceListFragment fragment_) {
        super();
        this.fragment = fragment_;
    }

    @Override
    public final void onClick(View v) {
        if (Utils.isNetworkConnected(this.fragment.getMqttActivity())) {
            ((DevicesActivity) this.fragment.getMqttActivity()).onSetup();
        } else {
            Utils.showAlert(this.fragment.getMqttActivity(), this.fragment.getString(R.string.no_internet_title),
                    this.fragment.getString(R.string.no_internet_body));
        }
    }
}
