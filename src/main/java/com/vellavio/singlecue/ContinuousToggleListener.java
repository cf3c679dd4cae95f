/*
 * Reacts to any change of the continuous toggle by checking it, unchecking the discrete toggle,
 * highlighting the continuous label and storing power setting 1 on the edit device. The selected
 * flag is not read.
 */
package com.vellavio.singlecue;

import com.vellavio.singlecue.components.OnToggleChangeListener;
import com.vellavio.singlecue.components.ToggleImageButton;

final class ContinuousToggleListener implements OnToggleChangeListener {

    private PowerSettingsFragment fragment;

    ContinuousToggleListener(PowerSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onToggleChanged(ToggleImageButton toggle, boolean selected) {
        fragment.updateLabelColors(false);
        fragment.discreteToggle.setCheckedNoUpdate(false);
        fragment.continuousToggle.setCheckedNoUpdate(true);
        fragment.device.setPowerSettings(1);
    }
}
