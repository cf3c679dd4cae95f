/*
 * Toggle handler for a device row's volume button that keeps volume control exclusive across the
 * list.
 */
package com.vellavio.singlecue;

import com.vellavio.singlecue.components.OnToggleChangeListener;
import com.vellavio.singlecue.components.ToggleImageButton;
import com.vellavio.singlecue.model.SCActDevice;

final class VolumeToggleListener implements OnToggleChangeListener {

    private DeviceListAdapter parent;
    private SCActDevice device;

    VolumeToggleListener(DeviceListAdapter adapter, SCActDevice device) {
        this.parent = adapter;
        this.device = device;
    }

    @Override
    public final void onToggleChanged(ToggleImageButton toggleImageButton, boolean on) {
        // Every device is cleared before this one is set, so turning one on turns the rest off and
        // turning it off leaves none with volume control.
        for (SCActDevice d : parent.fragment.devices) {
            d.setVolumeControl(false);
        }
        toggleImageButton.setCheckedNoUpdate(on);
        device.setVolumeControl(on);

        // Redraws every row so the cleared buttons show their new state.
        parent.fragment.listView.invalidateViews();
    }
}
