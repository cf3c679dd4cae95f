package com.vellavio.singlecue;

import android.content.Context;
import android.view.View;

import com.vellavio.singlecue.analytics.SCAnalytics;

/**
 * In case user press Skip button in case has poor connectivity to network.
 * <p> This fires analytics event, sets a flag that we intentionally want to skip and closes the screen.
 */
final class PoorNetworkSkipClickListener implements View.OnClickListener {

    private WifiPoorNetworkSwitchActivity activity;

    PoorNetworkSkipClickListener(WifiPoorNetworkSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SCAnalytics.getInstance(activity).sendEvent(activity, "connectivity_error", "network_switching_skip");

        //Remember in shared preferences that the user chose to skip
        activity.getSharedPreferences("GEN", Context.MODE_PRIVATE).edit().putBoolean("PoorNetSwitchIgnore", true).commit();

        // commit() writes synchronously, so "PoorNetSwitchIgnore" is stored before finish() closes
        // the screen.
        activity.finish();
    }

}
