/*
 * Dismisses the dialog whose button was pressed, whichever button it was, with no other effect.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

/**
 * Close a dialog.
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

}
