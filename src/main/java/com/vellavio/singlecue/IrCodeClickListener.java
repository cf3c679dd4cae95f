/*
 * Handles a press on a row's button in the IR code list. The button's label, compared with the
 * localized test string, picks the action. A test sends the row's stored code through the
 * fragment. Any other label saves the list position and sends the display and code names to the
 * host activity to start learning. Both paths log an analytics event whose origin separates device
 * settings from setup.
 */
package com.vellavio.singlecue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.model.DeviceIRCode;

import java.util.HashMap;
import java.util.Map;

final class IrCodeClickListener implements View.OnClickListener {

    private IrCodeViewHolder holder;

    IrCodeClickListener(final IrCodeViewHolder irCodeViewHolder) {
        super();
        this.holder = irCodeViewHolder;
    }

    @Override
    public final void onClick(final View view) {
        // The tag is the row position set in IrCodeAdapter.getView; it must be an Integer, or the
        // cast fails.
        final int position = (Integer) view.getTag();
        final DeviceIRCode code = this.holder.adapter.getIrCode(position);

        // Matching on the visible label ties the action to what getView wrote: rows holding a code
        // read test, and all others read learn.
        if (((TextView) view).getText().equals(this.holder.adapter.
                fragment.getString(R.string.test))) {
            this.holder.adapter.fragment.sendCode(
                    code.getCode());


            // track test button clicked ir analytics
            final Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("origin", this.holder.adapter.fragment.
                    isEditMode() ? "device_settings" : "setup");
            paramsMap.put("function_name", code.getCodeName());
            SCAnalytics.getInstance(this.holder.adapter.fragment.getActivity()).trackEvent("ir_learning_code_test", paramsMap);
        } else {
            final Bundle bundle = new Bundle();
            bundle.putString("DISPLAY_NAME", code.getDisplayName());
            bundle.putString("CODE_NAME", code.getCodeName());
            this.holder.adapter.fragment.saveLearningPosition();

            // track learn button clicked ir analytics
            final Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("origin", this.holder.adapter.fragment.
                    isEditMode() ? "device_settings" : "setup" ); // origin: setup, device_settings
            paramsMap.put("action", "learn");
            paramsMap.put("function_name", code.getCodeName());
            SCAnalytics.getInstance(this.holder.adapter.fragment.getActivity()).trackEvent("ir_learning_code_list_changed", paramsMap);

            // Edit mode returns to the settings flow through returnWithArguments; otherwise the
            // setup activity shows its alternate screen with the same Bundle.
            if (this.holder.adapter.fragment.isEditMode()) {
                ((DevicesEditActivity) this.holder.adapter.fragment.
                        getMqttActivity()).returnWithArguments(bundle);
            } else {
                ((DevicesActivity) this.holder.adapter.fragment.
                        getMqttActivity()).showAlternateScreen(bundle);
            }
        }
    }

}
