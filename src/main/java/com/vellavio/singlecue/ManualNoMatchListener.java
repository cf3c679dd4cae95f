/*
 * Handles the manual choice in the no-match dialog: it logs
 * identify_your_device_no_match_found_action with the device type id and action manual, then
 * continues through DevicesActivity.onReady.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.model.SCDevice;

import java.util.HashMap;
import java.util.Map;

final class ManualNoMatchListener implements DialogInterface.OnClickListener {

    private DevicesActivity activity;
    private SCDevice device;

    ManualNoMatchListener(DevicesActivity a, SCDevice device) {
        activity = a;
        this.device = device;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        Map<String, Object> props = new HashMap<String, Object>();
        // The device must have a type here, since its id is read without a check.
        props.put("type", device.getDeviceType().getId());
        props.put("action", "manual");
        SCAnalytics.getInstance(activity).trackEvent("identify_your_device_no_match_found_action", props);

        activity.onReady();
    }

}
