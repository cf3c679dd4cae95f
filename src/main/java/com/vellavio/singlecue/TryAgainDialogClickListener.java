/*
 * Dialog button for trying again. It logs the choice under the same event name the teach button
 * uses, then only dismisses the dialog, so the brand field and its text are left as they were.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

import com.vellavio.singlecue.analytics.SCAnalytics;

import java.util.HashMap;
import java.util.Map;

final class TryAgainDialogClickListener implements DialogInterface.OnClickListener {
    private DeviceTypeFragment brandFragment;

    TryAgainDialogClickListener(DeviceTypeFragment f){
        brandFragment = f;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Map<String, Object> values= new HashMap<>();
        values.put("action", "try_again");
        SCAnalytics.getInstance(brandFragment.getActivity()).trackEvent("cable_brand_not_on_the_list", values);
        dialog.dismiss();
    }
}
