/*
 * Handles the not-on-list button. It reports the device type and the typed text to analytics, then
 * picks a path by device type. A cable-satellite type gets a dialog offering to try again or to
 * teach. Lighting, climate and virtual-assistant types go to the custom screen, and every other
 * type goes to the popular media screen.
 */
package com.vellavio.singlecue;

import android.view.View;

import com.vellavio.singlecue.analytics.SCAnalytics;

import java.util.HashMap;
import java.util.Map;

final class NotOnListClickListener3 implements View.OnClickListener {
    private DeviceTypeFragment brandFragment;

    NotOnListClickListener3(DeviceTypeFragment f){
        brandFragment = f;
    }

    @Override
    public final void onClick(View v) {

        SCAnalytics.getInstance(brandFragment.getMqttActivity()).sendEvent(brandFragment.getMqttActivity(), "devices_error", "device_brand_not_in_list");
        // Report device type and the brand name that was typed
        Map<String, Object> values= new HashMap<>();
        values.put("type", brandFragment.deviceType.getId());
        // The field's Editable is stored as it is, not converted to a String.
        values.put("brand_name_typed", brandFragment.brandInput.getText());
        SCAnalytics.getInstance(brandFragment.getMqttActivity()).trackEvent("brand_not_on_the_list_any", values);

        if (brandFragment.deviceType.getId().equals("cable-satellite")) {
            // Show alert with options
            final AlertDialogFragment alert = new AlertDialogFragment();
            alert.setTitle(brandFragment.getString(R.string.not_on_list_1_msg_title));
            alert.setMessage(brandFragment.getString(R.string.not_on_list_1_msg_body));
            alert.setPositiveButton(brandFragment.getString(R.string.try_again), new TryAgainDialogClickListener(brandFragment));
            alert.setNegativeButton(brandFragment.getString(R.string.teach), new TeachDialogClickListener(brandFragment));
            alert.show(brandFragment.getFragmentManager(), "");

        } else if ((brandFragment.deviceType.isLighting()) || (brandFragment.deviceType.isClimate()) || (brandFragment.deviceType.isVirtualAssistant())) {
            ((DevicesActivity) brandFragment.getMqttActivity()).showCustomScreen();
        } else {
            // Only this branch hides the keyboard before it switches screens.
            brandFragment.hideKeyboard();
            ((DevicesActivity) brandFragment.getMqttActivity()).showPopularMediaScreen();
        }
    }
}
