/*
 * Handles the try-again button of the switching-to-manual dialog. It logs the try_again action,
 * sets RE_TEST on the fragment's argument bundle and goes back in the reverse-lookup flow with it,
 * the same route TryAgainClickListener takes.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

import com.vellavio.singlecue.analytics.SCAnalytics;

import java.util.HashMap;
import java.util.Map;

final class TryAgainDialogListener implements DialogInterface.OnClickListener {
    private SwitchToManualClickListener switchListener;

    TryAgainDialogListener(SwitchToManualClickListener switchToManualClickListener) {
        switchListener = switchToManualClickListener;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        Map<String, Object> eventProperties = new HashMap<String, Object>();
        eventProperties.put("type", switchListener.owner.device.getDeviceType().getId());
        eventProperties.put("command", switchListener.owner.command);
        eventProperties.put("action", "try_again");
        SCAnalytics.getInstance(switchListener.owner.getActivity()).trackEvent("identify_your_device_switching_to_manual_action", eventProperties);
        // The bundle is the fragment's own arguments, changed in place before it is passed on.
        switchListener.owner.args.putBoolean("RE_TEST", true);
        ((DevicesActivity) switchListener.owner.getMqttActivity()).goBackInReverseLookup(switchListener.owner.args);
    }
}
