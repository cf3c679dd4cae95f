/*
 * Handles taps on the three-row help list of the networks screen. Each handled row first unchecks
 * the help toggle, then logs the choice twice: once through sendEvent under
 * "connectivity_error"/"wifi_help", and once through trackEvent under the shared
 * "wf_net_not_on_the_list" name, where the "action" attribute tells the rows apart. Each row then
 * takes its own step: opening the not-on-list error screen, showing an alert, or showing the MAC
 * address dialog. Any other position is ignored.
 */
package com.vellavio.singlecue;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;

import java.util.Map;

final class NetworkHelpItemClickListener implements AdapterView.OnItemClickListener {
// ------------------------------ FIELDS ------------------------------

    private SingleCueWFNetworksActivity activity;

// --------------------------- CONSTRUCTORS ---------------------------

    NetworkHelpItemClickListener(SingleCueWFNetworksActivity context) {
        this.activity = context;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface AdapterView.OnItemClickListener ---------------------

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent errorActivity;
        // A fresh map is built for each tap, so an earlier tap's action never carries over.
        Map<String, Object> attrs = new ArrayMap<>();

        switch (position) {

            case 0: //Home Wi-Fi is not on the list
                this.activity.helpToggleButton.setChecked(false);

                SCAnalytics.getInstance(this.activity).sendEvent(this.activity, "connectivity_error", "wifi_help", "network_not_in_list");

                attrs.put("action", "network_not_in_list");
                SCAnalytics.getInstance(this.activity).trackEvent("wf_net_not_on_the_list", attrs);

                errorActivity = new Intent(this.activity, ErrorNetworkNotOnListActivity.class);
                // Request code 2 marks a return from this help row. WifiListFetchTask opens the
                // same screen with code 3 when the list cannot be loaded.
                this.activity.startActivityForResult(errorActivity, 2);
                this.activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;

            case 1: //I don't have a Wi-Fi

                this.activity.helpToggleButton.setChecked(false);

                SCAnalytics.getInstance(this.activity).sendEvent(this.activity, "connectivity_error", "wifi_help", "dont_have_wifi");

                attrs.put("action", "dont_have_wifi");
                SCAnalytics.getInstance(this.activity).trackEvent("wf_net_not_on_the_list", attrs);

                // Only an alert is shown, and the user stays on the networks screen.
                Utils.showAlert(this.activity, this.activity.getString(R.string.help_network_title), this.activity.getString(R.string.help_network_body));
                break;

            case 2: //Need the Mac address
                this.activity.helpToggleButton.setChecked(false);

                SCAnalytics.getInstance(this.activity).sendEvent(this.activity, "connectivity_error", "wifi_help", "need_mac_address");

                attrs.put("action", "need_mac_address");
                SCAnalytics.getInstance(this.activity).trackEvent("wf_net_not_on_the_list", attrs);

                // The activity's static helper builds the dialog itself.
                SingleCueWFNetworksActivity.showMacAddressDialog(this.activity);
                break;

            default:

        }
    }
}
