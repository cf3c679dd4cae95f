/*
 * Handles the cancel button of the failed-learning screen. It first logs which action was taken in
 * the not-received or unclear case, then logs that the switching-to-manual dialog was reached and
 * shows that dialog. The dialog is not cancelable, so the user has to choose either
 * TryAgainDialogListener or ManualDialogListener. Both of those reach the fragment through this
 * listener.
 */
package com.vellavio.singlecue;

import android.view.View;

import com.vellavio.singlecue.analytics.SCAnalytics;

import java.util.HashMap;
import java.util.Map;

final class SwitchToManualClickListener implements View.OnClickListener {
    /**
     * Package-private so the two dialog listeners can reach the fragment.
     */
    final DeviceNoCodeFragment owner;

    SwitchToManualClickListener(DeviceNoCodeFragment owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        // As attached in DeviceNoCodeFragment, the view is cancel_btn, so the action recorded
        // there is cancel.
        if(owner.notReceived) {
            Map<String, Object> eventProperties = new HashMap<String, Object>();
            eventProperties.put("type", owner.device.getDeviceType().getId());
            eventProperties.put("command", owner.command);
            if(view.getId() == R.id.cancel_btn) {
                eventProperties.put("action", "cancel");
            } else {
                eventProperties.put("action", "try_again");
            }
            SCAnalytics.getInstance(owner.getActivity()).trackEvent("idenfity_your_device_code_not_received_action", eventProperties);
        } else if(owner.unclear) {
            Map<String, Object> eventProperties = new HashMap<String, Object>();
            eventProperties.put("type", owner.device.getDeviceType().getId());
            eventProperties.put("command", owner.command);
            if(view.getId() == R.id.cancel_btn) {
                eventProperties.put("action", "cancel");
            } else {
                eventProperties.put("action", "try_again");
            }
            SCAnalytics.getInstance(owner.getActivity()).trackEvent("idenfity_your_device_unclear_code_action", eventProperties);
        }
        // Any failure while building or showing the dialog is printed, and the click then has no
        // further effect.
        try {
            AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
            Map<String, Object> eventProperties = new HashMap<String, Object>();
            eventProperties.put("type", owner.device.getDeviceType().getId());
            eventProperties.put("command", owner.command);
            SCAnalytics.getInstance(owner.getActivity()).trackEvent("identify_your_device_switching_to_manual_reached", eventProperties);
            // With neither flag set, the dialog is given no title or message.
            if (owner.notReceived) {
                alertDialogFragment.setTitle(owner.getString(R.string.reverse_lookup_switching_to_manual_3_title));
                alertDialogFragment.setMessage(owner.getString(R.string.reverse_lookup_switching_to_manual_3_body));
            } else if (owner.unclear) {
                alertDialogFragment.setTitle(owner.getString(R.string.reverse_lookup_switching_to_manual_1_title));
                alertDialogFragment.setMessage(owner.getString(R.string.reverse_lookup_switching_to_manual_1_body));
            }
            alertDialogFragment.setCancelable(false);
            alertDialogFragment.setPositiveButton(owner.getString(R.string.try_again), new TryAgainDialogListener(this));
            alertDialogFragment.setNegativeButton(owner.getString(R.string.manual), new ManualDialogListener(this));
            alertDialogFragment.show((owner.getMqttActivity()).getSupportFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
