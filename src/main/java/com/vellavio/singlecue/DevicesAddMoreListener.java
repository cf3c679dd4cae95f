/*
 * Add-more button of the single-device dialog that DeviceListFragment.onDone shows. Like the add
 * button, it starts DevicesActivity setup only while the network is connected and otherwise shows
 * the no-internet alert.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

import com.vellavio.singlecue.Utils.Utils;

final class DevicesAddMoreListener implements DialogInterface.OnClickListener {
    private DeviceListFragment fragment;

    DevicesAddMoreListener(DeviceListFragment fragment_) {
        super();
        this.fragment = fragment_;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if(Utils.isNetworkConnected(this.fragment.getMqttActivity())) {
            ((DevicesActivity)this.fragment.getMqttActivity()).onSetup();
        }
        else {
            Utils.showAlert(this.fragment.getMqttActivity(), this.fragment.getString(R.string.no_internet_title), this.fragment.getString(R.string.no_internet_body));
        }
    }
}
