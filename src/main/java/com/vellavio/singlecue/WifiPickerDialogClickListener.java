/*
 * Dialog button handler that opens the system Wi-Fi network picker for WifiTurnOnActivity, using
 * the same extras and slide transition as the poor-network screen.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;

final class WifiPickerDialogClickListener implements DialogInterface.OnClickListener {

    private WifiTurnOnActivity activity;

    WifiPickerDialogClickListener(WifiTurnOnActivity activity) {
        this.activity = activity;
    }

    /**
     * Show wifi chooser android wireless settings via intent. Similar to {@link PoorNetworkWifiClickListener#onClick}
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
        intent.putExtra("only_access_points", true);
        intent.putExtra("extra_prefs_show_button_bar", true);
        intent.putExtra("extra_prefs_set_back_text", "Back");
        intent.putExtra("extra_prefs_set_next_text", "Next");
        // The result comes back to the activity with request code 1; overridePendingTransition has
        // to follow the start call for the animation to apply to it.
        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }

}
