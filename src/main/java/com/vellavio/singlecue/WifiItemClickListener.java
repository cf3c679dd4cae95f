/*
 * Click handler for the center button of one network row. It forwards the network at its stored
 * position to the adapter's WifiNetworkClickHandler.
 */
package com.vellavio.singlecue;

import android.view.View;

import com.vellavio.singlecue.model.WifiData;

final class WifiItemClickListener implements View.OnClickListener {
// ------------------------------ FIELDS ------------------------------

    private int position;
    private WifiListAdapter adapter;

// --------------------------- CONSTRUCTORS ---------------------------

    WifiItemClickListener(WifiListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface View.OnClickListener ---------------------

    @Override
    public final void onClick(View v) {
        // The handler is read at click time, so one set after the row was drawn still applies.
        // With no handler set, the click does nothing.
        if (this.adapter.clickListener != null) {
            this.adapter.clickListener.onClick((WifiData) this.adapter.networks.get(position));
        }
    }
}
