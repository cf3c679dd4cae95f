package com.vellavio.singlecue;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;

import com.vellavio.singlecue.analytics.SCAnalytics;

/**
 * In case WifiPoorNetwork screen is shown. On user click settings.
 * <p> Fires analytics and opens the system Wi-Fi picker to change the network.
 */
final class PoorNetworkWifiClickListener implements View.OnClickListener {

    private WifiPoorNetworkSwitchActivity activity;

    PoorNetworkWifiClickListener(WifiPoorNetworkSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SCAnalytics.getInstance(activity).sendEvent(activity, "connectivity_error", "network_switching_wf");

        Intent intent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);

        // These extras are passed to the system Wi-Fi picker. WifiPickerDialogClickListener sends
        // the same set.
        intent.putExtra("only_access_points", true);
        intent.putExtra("extra_prefs_show_button_bar", true);
        intent.putExtra("extra_prefs_set_back_text", "Back");
        intent.putExtra("extra_prefs_set_next_text", "Next");

        // Request code 1 is what this activity's onActivityResult receives for the picker's
        // result.
        activity.startActivityForResult(intent, 1);
        // This must come right after starting the activity so it applies to that transition.
        activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }

}
