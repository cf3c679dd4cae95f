/*
 * Dialog button for teaching an unlisted cable brand. It logs the choice to analytics, opens the
 * popular media screen on the host (which must be a DevicesActivity), and dismisses the dialog.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

import com.vellavio.singlecue.analytics.SCAnalytics;

import java.util.HashMap;
import java.util.Map;

final class TeachDialogClickListener implements DialogInterface.OnClickListener {
    private DeviceTypeFragment brandFragment;

    TeachDialogClickListener(DeviceTypeFragment f){
        brandFragment = f;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Map<String, Object> values= new HashMap<>();
        values.put("action", "teach");
        SCAnalytics.getInstance(brandFragment.getActivity()).trackEvent("cable_brand_not_on_the_list", values);
        ((DevicesActivity)brandFragment.getMqttActivity()).showPopularMediaScreen();
        dialog.dismiss();
    }
}
