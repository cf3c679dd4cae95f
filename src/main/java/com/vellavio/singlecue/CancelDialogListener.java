/*
 * Negative-button listener for the delete dialog; pressing it simply dismisses the dialog.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
