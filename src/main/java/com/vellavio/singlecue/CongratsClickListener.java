/*
 * Forwards any click, whichever view it came from, to CongratsActivity.proceedToSetup.
 */
package com.vellavio.singlecue;

import android.view.View;

final class CongratsClickListener implements View.OnClickListener {


    private CongratsActivity activity;

    CongratsClickListener(CongratsActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        activity.proceedToSetup();
    }
}
