/*
 * Handles the "try codes" answer to the not-tried dialog. It records the choice and only dismisses
 * the dialog, leaving the user on the remote screen.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

import com.vellavio.singlecue.analytics.SCAnalytics;

import java.util.HashMap;
import java.util.Map;

final class TryCodesClickListener implements DialogInterface.OnClickListener {
    private DeviceRemoteTestFragment fragment;

    TryCodesClickListener(DeviceRemoteTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        Map<String, Object> analytics = new HashMap();
        analytics.put("action", "try_codes");
        SCAnalytics.getInstance(this.fragment.getActivity()).trackEvent("device_validation_remote_amazing", analytics);

        // hasPressed stays false, so "it worked" shows the dialog again until a remote button is
        // pressed.
        dialog.dismiss();
    }
}
