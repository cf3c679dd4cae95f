/*
 * Handles the manual button of the switching-to-manual dialog built by
 * SwitchToManualClickListener. It logs the manual action with the fragment's device type and
 * command, then calls onReady on the host, which the cast assumes is a DevicesActivity.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

import com.vellavio.singlecue.analytics.SCAnalytics;

import java.util.HashMap;
import java.util.Map;

final class ManualDialogListener implements DialogInterface.OnClickListener {
    private SwitchToManualClickListener switchListener;

    ManualDialogListener(SwitchToManualClickListener switchToManualClickListener) {
        switchListener = switchToManualClickListener;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        Map<String, Object> eventProperties = new HashMap<String, Object>();
        eventProperties.put("type", switchListener.owner.device.getDeviceType().getId());
        eventProperties.put("command", switchListener.owner.command);
        eventProperties.put("action", "manual");
        SCAnalytics.getInstance(switchListener.owner.getActivity()).trackEvent("identify_your_device_switching_to_manual_action", eventProperties);
        ((DevicesActivity) switchListener.owner.getMqttActivity()).onReady();
    }
}
