/*
 * Handles the swipe menu buttons on IR code rows, with index 0 as learn and index 1 as delete, the
 * order in which IrCodeMenuCreator adds them. Learn logs an analytics event and, 200 ms later,
 * passes the code's display and code names to LearnCodeRunnable. Delete opens a confirm dialog
 * whose clear button runs DeleteCodeClickListener and whose cancel button only dismisses.
 */
package com.vellavio.singlecue;

import android.os.Bundle;
import android.os.Handler;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.model.DeviceIRCode;

import java.util.HashMap;
import java.util.Map;

final class SwipeMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    /**
     * Package-visible so the dialog listener and the runnable can reach the fragment's list,
     * adapter and activity.
     */
    final IrCodesFragment screen;

    SwipeMenuItemClickListener(IrCodesFragment fragment) {
        screen = fragment;
    }

    @Override
    public final boolean onMenuItemClick(int position, int index) {
        DeviceIRCode code = screen.codes.get(position);

        // Any index other than 0 or 1 does nothing.
        switch (index) {
            case 0:
                String displayName = code.getDisplayName();
                String codeName = code.getCodeName();

                Bundle arguments = new Bundle();
                arguments.putString("DISPLAY_NAME", displayName);
                arguments.putString("CODE_NAME", codeName);

                Map<String, Object> params = new HashMap<>();
                params.put("origin", screen.getActivity() instanceof DevicesEditActivity ? "device_settings" : "setup");
                params.put("action", "learn");
                params.put("function_name", code.getCodeName());
                SCAnalytics.getInstance(screen.getActivity()).trackEvent("ir_learning_code_list_changed", params);

                // The Handler is created on the calling thread, which is the UI thread for a
                // click, so the runnable runs there after 200 ms.
                new Handler().postDelayed(new LearnCodeRunnable(this, arguments), 200);

                break;
            case 1:
                AlertDialogFragment alert = new AlertDialogFragment();
                alert.setTitle(screen.getString(R.string.ir_learning_delete_title));
                alert.setMessage(String.format(screen.getString(R.string.ir_learning_delete_body), code.getDisplayName(), screen.device.getShortDeviceName(screen.getMqttActivity())));
                alert.setPositiveButton(screen.getString(R.string.clear), new DeleteCodeClickListener(this, code));
                alert.setNegativeButton(screen.getString(R.string.cancel), new DismissDialogListener());
                alert.show(screen.getFragmentManager(), "");
                break;
        }
        return false;
    }
}
