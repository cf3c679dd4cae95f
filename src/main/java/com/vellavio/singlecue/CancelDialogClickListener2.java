/*
 * Dialog button handler that cancels the dialog and then puts the fragment back into its
 * sync-pending display state.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

final class CancelDialogClickListener2 implements DialogInterface.OnClickListener {
    private MainFragment fragment;

    CancelDialogClickListener2(MainFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.fragment.showSyncPendingState();
    }
}
