package com.vellavio.singlecue;

import com.vellavio.singlecue.components.OnToggleChangeListener;
import com.vellavio.singlecue.components.ToggleImageButton;

final class DiscreteToggleListener implements OnToggleChangeListener {

    private PowerSettingsFragment fragment;

    DiscreteToggleListener(PowerSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onToggleChanged(ToggleImageButton toggle, boolean selected) {
        // Any toggle event selects discrete, whatever the selected flag says. Both buttons are set
        // so only one is on, and the device gets power setting 2.
        fragment.updateLabelColors(true);
        fragment.continuousToggle.setCheckedNoUpdate(false);
        fragment.discreteToggle.setCheckedNoUpdate(true);
        fragment.device.setPowerSettings(2);
    }
}
