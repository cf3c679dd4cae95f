/*
 * Button handler for the tablet error alert. Clicking it finishes the SplashActivity that it
 * reaches through the TabletErrorRunnable that built the alert, which closes that screen.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

final class TabletErrorDismissListener implements DialogInterface.OnClickListener {
// ------------------------------ FIELDS ------------------------------

    private TabletErrorRunnable runnable;

// --------------------------- CONSTRUCTORS ---------------------------

    TabletErrorDismissListener(TabletErrorRunnable runnable) {
        this.runnable = runnable;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface OnClickListener ---------------------

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.runnable.activity.finish();
    }
}
