/*
 * Shows the input-selection help alert when the help text is tapped, filling the help string's
 * three placeholders with the selected device's short name each time.
 */
package com.vellavio.singlecue;

import android.view.View;

import com.vellavio.singlecue.Utils.Utils;

final class InputHelpClickListener implements View.OnClickListener {

    private SelectInputFragment fragment;

    InputHelpClickListener(SelectInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        String deviceName = fragment.selectedDevice.getDevice().getShortDeviceName(fragment.getMqttActivity());
        String aboutInput = fragment.getString(R.string.activities_select_input_help);
        String text = String.format(aboutInput, deviceName, deviceName, deviceName);
        Utils.showAlert(fragment.getMqttActivity(), fragment.getString(R.string.input), text);
    }
}
