/*
 * Dialog button handler that restarts the fragment's Wi-Fi polling and then dismisses the clicked
 * dialog.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

final class DismissRefreshClickListener implements DialogInterface.OnClickListener {
    private MainFragment fragment;

    DismissRefreshClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.startWifiPolling();
        dialog.dismiss();
    }
}
