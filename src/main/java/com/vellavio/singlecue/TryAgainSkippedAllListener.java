/*
 * Handles the try-again choice in the skipped-all dialog: it logs
 * identify_your_device_skipped_all_action with the device type id and action try_again, then
 * restarts selection through DevicesActivity.retrySelection.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;
import android.os.Bundle;

import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.model.SCDevice;

import java.util.HashMap;
import java.util.Map;

final class TryAgainSkippedAllListener implements DialogInterface.OnClickListener {

    private DevicesActivity activity;
    private SCDevice device;
    /**
     * Kept from construction and passed unchanged to retrySelection.
     */
    private Bundle bundle;

    TryAgainSkippedAllListener(DevicesActivity a, SCDevice sd, Bundle b) {
        activity = a;
        device = sd;
        bundle = b;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        Map<String, Object> props = new HashMap<String, Object>();
        // The device must have a type here, since its id is read without a check.
        props.put("type", device.getDeviceType().getId());
        props.put("action", "try_again");
        SCAnalytics.getInstance(activity).trackEvent("identify_your_device_skipped_all_action", props);

        DevicesActivity.retrySelection(activity, bundle);
    }


}
