package com.vellavio.singlecue;

import android.widget.CompoundButton;

final class PowerControlListener implements CompoundButton.OnCheckedChangeListener {

    private PowerSettingsFragment fragment;

    PowerControlListener(PowerSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Writes the checkbox state straight into the edit device. It is persisted only when the
        // screen is left through onDone.
        fragment.device.setPowerControl(isChecked);
    }
}
