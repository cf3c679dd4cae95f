/*
 * Handles the "move on" answer to the not-tried dialog. It records the choice and then finishes
 * the test through onTestComplete, even though no remote button was pressed.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

import com.vellavio.singlecue.analytics.SCAnalytics;

import java.util.HashMap;
import java.util.Map;

final class MoveOnClickListener implements DialogInterface.OnClickListener {
    private DeviceRemoteTestFragment fragment;

    MoveOnClickListener(DeviceRemoteTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        Map<String, Object> analytics = new HashMap();
        analytics.put("action", "move_on");
        SCAnalytics.getInstance(this.fragment.getActivity()).trackEvent("device_validation_remote_amazing", analytics);

        // The press count reported here is zero unless codes were sent earlier.
        this.fragment.onTestComplete();
    }
}
