/*
 * Cancels the clicked dialog and then switches the fragment to its sync-pending display, so the
 * dialog is gone before the state is redrawn.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

final class CancelRefreshClickListener implements DialogInterface.OnClickListener {
    private MainFragment fragment;

    CancelRefreshClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.fragment.showSyncPendingState();
    }
}
