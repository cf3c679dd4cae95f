/*
 * Handles the try-again button of the failed-learning screen. It logs the action for the
 * not-received or unclear case, marks the fragment's own arguments with RE_TEST and passes that
 * same bundle to DevicesActivity.goBackInReverseLookup.
 */
package com.vellavio.singlecue;

import android.view.View;

import com.vellavio.singlecue.analytics.SCAnalytics;

import java.util.HashMap;
import java.util.Map;

final class TryAgainClickListener implements View.OnClickListener {
    private DeviceNoCodeFragment owner;

    TryAgainClickListener(DeviceNoCodeFragment owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        if(this.owner.notReceived) {
            Map<String, Object> eventProperties = new HashMap<String, Object>();
            eventProperties.put("type", this.owner.device.getDeviceType().getId());
            eventProperties.put("command", this.owner.command);
            // As attached in DeviceNoCodeFragment, the view is try_again_btn, so the action
            // recorded there is try_again.
            if(view.getId() == R.id.cancel_btn) {
                eventProperties.put("action", "cancel");
            } else {
                eventProperties.put("action", "try_again");
            }
            SCAnalytics.getInstance(this.owner.getActivity()).trackEvent("idenfity_your_device_code_not_received_action", eventProperties);
        } else if(this.owner.unclear) {
            Map<String, Object> eventProperties = new HashMap<String, Object>();
            eventProperties.put("type", this.owner.device.getDeviceType().getId());
            eventProperties.put("command", this.owner.command);
            if(view.getId() == R.id.cancel_btn) {
                eventProperties.put("action", "cancel");
            } else {
                eventProperties.put("action", "try_again");
            }
            SCAnalytics.getInstance(this.owner.getActivity()).trackEvent("idenfity_your_device_unclear_code_action", eventProperties);
        }
        // The argument bundle is changed in place, so RE_TEST stays set in this fragment's
        // arguments alongside whatever keys the bundle came with.
        this.owner.args.putBoolean("RE_TEST", true);
        ((DevicesActivity) this.owner.getMqttActivity()).goBackInReverseLookup(this.owner.args);
    }
}
