/*
 * Shows the help list on the networks screen when the help toggle turns on and hides it when the
 * toggle turns off, through the activity's static helpers.
 */
package com.vellavio.singlecue;

import com.vellavio.singlecue.components.OnToggleChangeListener;
import com.vellavio.singlecue.components.ToggleImageButton;

final class ToggleCheckedListener implements OnToggleChangeListener {
// ------------------------------ FIELDS ------------------------------

    private SingleCueWFNetworksActivity activity;

// --------------------------- CONSTRUCTORS ---------------------------

    ToggleCheckedListener(SingleCueWFNetworksActivity activity) {
        this.activity = activity;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface OnToggleChangeListener ---------------------

    @Override
    public final void onToggleChanged(ToggleImageButton toggle, boolean on) {
        // The new state alone picks the helper, so repeated calls with the same state repeat the
        // same show or hide.
        if (on) {
            SingleCueWFNetworksActivity.showHelp(this.activity);
        } else {
            SingleCueWFNetworksActivity.hideHelp(this.activity);
        }
    }
}
