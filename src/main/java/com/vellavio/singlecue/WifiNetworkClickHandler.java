/*
 * Acts on a network tapped in the list. If the hotspot connection check passes, it logs the
 * selection with the network's name and security. It then opens the password screen for a secured
 * network or connects to an open one straight away. When the check fails, nothing happens.
 */
package com.vellavio.singlecue;

import android.content.Intent;
import android.os.AsyncTask;

import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.WifiData;

import java.util.HashMap;
import java.util.Map;

public class WifiNetworkClickHandler {
// ------------------------------ FIELDS ------------------------------

    private SingleCueWFNetworksActivity activity;

// --------------------------- CONSTRUCTORS ---------------------------

    WifiNetworkClickHandler(SingleCueWFNetworksActivity activity) {
        this.activity = activity;
    }

// ------------------------ CANONICAL METHODS ------------------------

    public void onClick(WifiData network) {

        if (this.activity.checkHotSpotConnection()) {
            Map<String, Object> attrs = new HashMap<>();
            attrs.put("network_name", network.getSSID());
            attrs.put("security", network.getCapabilities());
            SCAnalytics.getInstance(this.activity).trackEvent("wifi_network_selected", attrs);

            if (network.isNeedPassword()) {
                Intent intent = new Intent(this.activity, SingleCueWFPasswordActivity.class);
                // The password screen receives the SSID under the "WIFI_SSID" extra.
                intent.putExtra("WIFI_SSID", network.getSSID());
                this.activity.startActivity(intent);
                this.activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            } else {
                // WifiConnectTask writes into activity.singleCue when it finishes, so the
                // SingleCue is reloaded from the Model first.
                this.activity.singleCue = Model.getInstance(this.activity).getCurrentConfiguredSingleCue();
                // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
                // queuing behind them on the default serial executor.
                new WifiConnectTask(this.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{network.getSSID()});
            }
        }
    }
}
