/*
 * Handles the confirm button of the delete-code dialog. It clears the chosen IR code, tells the
 * fragment's list adapter to redraw, and logs an ir_learning_code_list_changed event whose origin
 * separates device settings from setup.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.model.DeviceIRCode;

import java.util.HashMap;
import java.util.Map;

final class DeleteCodeClickListener implements DialogInterface.OnClickListener {

    private SwipeMenuItemClickListener listener;
    private DeviceIRCode code;

    DeleteCodeClickListener(SwipeMenuItemClickListener fragment, DeviceIRCode aCode) {
        listener = fragment;
        code = aCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // The code object is cleared in place rather than removed from the list, and
        // notifyDataSetChanged then redraws the rows.
        code.clear();
        listener.screen.adapter.notifyDataSetChanged();
        Map<String, Object> params = new HashMap<>();
        params.put("origin", listener.screen.getActivity() instanceof DevicesEditActivity ? "device_settings" : "setup");
        params.put("action", "delete");
        params.put("function_name", code.getCodeName());
        SCAnalytics.getInstance(listener.screen.getActivity()).trackEvent("ir_learning_code_list_changed", params);
    }
}
