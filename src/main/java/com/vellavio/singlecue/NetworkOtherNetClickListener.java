/*
 * Opens the screen for entering a network by hand when the user taps the other-network control on
 * the networks screen.
 */
package com.vellavio.singlecue;

import android.content.Intent;
import android.view.View;

final class NetworkOtherNetClickListener implements View.OnClickListener {
// ------------------------------ FIELDS ------------------------------

    private SingleCueWFNetworksActivity activity;

// --------------------------- CONSTRUCTORS ---------------------------

    NetworkOtherNetClickListener(SingleCueWFNetworksActivity activity) {
        this.activity = activity;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface OnClickListener ---------------------

    @Override
    public final void onClick(View v) {
        // The screen is started without flags, so the networks screen stays on the back stack and
        // Back returns to it. The left slide matches the other forward steps.
        Intent i = new Intent(this.activity, SingleCueWFOtherNetActivity.class);
        this.activity.startActivity(i);
        this.activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

    }
}
