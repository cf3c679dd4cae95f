/*
 * Toggle handler for a device row's second control button that makes its control exclusive, so at
 * most one device in the list has it on.
 */
package com.vellavio.singlecue;

import com.vellavio.singlecue.components.OnToggleChangeListener;
import com.vellavio.singlecue.components.ToggleImageButton;
import com.vellavio.singlecue.model.SCActDevice;

final class ControlToggleListener implements OnToggleChangeListener {

    private DeviceListAdapter parent;
    private SCActDevice device;

    ControlToggleListener(DeviceListAdapter adapter, SCActDevice device) {
        this.parent = adapter;
        this.device = device;
    }

    @Override
    public final void onToggleChanged(ToggleImageButton toggleImageButton, boolean on) {
        // The adapter's editable flag decides what this button controls: play/pause when editable,
        // channel otherwise, matching the icon DeviceViewHolder picks.
        if (parent.editable) {
            // Every device is cleared before this one is set, so turning one on turns the others
            // off and turning it off leaves none on.
            for (SCActDevice d : parent.fragment.devices) {
                d.setPlayPauseControl(false);
            }
            toggleImageButton.setCheckedNoUpdate(on);
            device.setPlayPauseControl(on);
        }
        else {
            for (SCActDevice d : parent.fragment.devices) {
                d.setChannelControl(false);
            }
            toggleImageButton.setCheckedNoUpdate(on);
            device.setChannelControl(on);
        }

        // Redraws all rows so the other devices' buttons show that they were switched off.
        parent.fragment.listView.invalidateViews();
    }
}
