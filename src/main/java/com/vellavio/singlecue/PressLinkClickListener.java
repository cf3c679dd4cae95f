/*
 * Click handler for the hint text under the bridge list. It stops the spinner, hides the list,
 * shows the MAC illustration with the text that says where the MAC address is, and sets the
 * where-is-MAC title with the last progress step. This handler changes no SDK or connection state,
 * so showBridgeList through handleBackPressed restores the earlier screen.
 */
package com.vellavio.singlecue;

import android.view.View;

/**
 * Shows where to find the bridge MAC address. Setting backPending lets the next handleBackPressed
 * call return to the bridge list.
 */
final class PressLinkClickListener implements View.OnClickListener {
    private PhilipsHueFragment fragment;

    PressLinkClickListener(final PhilipsHueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // Set before the view changes, so a back press on this screen is handled by
        // handleBackPressed.
        fragment.backPending = true;
        fragment.progressImage.clearAnimation();
        fragment.progressImage.setVisibility(View.INVISIBLE);
        fragment.doneImage.setVisibility(View.GONE);
        fragment.bridgeListLayout.setVisibility(View.GONE);
        fragment.pressImage.setVisibility(View.VISIBLE);
        fragment.pressImage.setImageResource(R.drawable.ph_mac_illu);
        fragment.searchingText.setVisibility(View.GONE);
        fragment.statusText.setVisibility(View.VISIBLE);
        fragment.statusText.setText(R.string.ph_mac_add_location);
        fragment.hintText.setVisibility(View.INVISIBLE);
        fragment.titleText.setText(R.string.ph_where_is_mac);
        fragment.titleProgressImage.setImageResource(R.drawable.progress_4_4);
        fragment.cantFindLayout.setVisibility(View.GONE);
        fragment.retryLayout.setVisibility(View.VISIBLE);
    }
}
