/*
 * Listens to the third toggle of a device-select row: it writes the new checked state into its
 * SCActDevice before calling onDeviceToggled, which depends on that order because it only updates
 * the other toggles.
 */
package com.vellavio.singlecue;

import android.widget.CompoundButton;

import com.vellavio.singlecue.model.SCActDevice;

final class DeviceCheckedListener3 implements CompoundButton.OnCheckedChangeListener {

    private ActivityDeviceSelectFragment fragment;
    private SCActDevice device;

    DeviceCheckedListener3(ActivityDeviceSelectFragment fragment, SCActDevice device) {
        this.fragment = fragment;
        this.device = device;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        device.setChecked(isChecked);
        fragment.onDeviceToggled(buttonView, isChecked);
    }
}
