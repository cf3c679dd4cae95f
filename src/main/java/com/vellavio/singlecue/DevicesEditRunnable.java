/*
 * Delayed edit action posted by DevicesMenuItemListener. When it runs, it reads the device at the
 * captured position from Model and stores it as the Model's current edit device. Only then does it
 * start DevicesEditActivity, so that value is already set when the activity starts.
 */
package com.vellavio.singlecue;

import android.content.Intent;

import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCDevice;

final class DevicesEditRunnable implements Runnable {
    private DevicesMenuItemListener menuItemListener;
    private int position;

    DevicesEditRunnable(DevicesMenuItemListener menuItemListener, int position) {
        super();
        this.menuItemListener = menuItemListener;
        this.position = position;
    }

    @Override
    public final void run() {
        SCDevice editDevice = Model.getInstance(this.menuItemListener.fragment.getActivity()).getDevices().get(this.position);
        Model.getInstance(this.menuItemListener.fragment.getMqttActivity()).setCurrentEditDevice(editDevice);
        Intent intent = new Intent(this.menuItemListener.fragment.getMqttActivity(), DevicesEditActivity.class);
        this.menuItemListener.fragment.startActivity(intent);
    }
}
