/*
 * When the fragment's dialog is shown, applies the default font across it through
 * Utils.applyDialogFont. This runs after the dialog's views exist, unlike the font setup in
 * onCreateDialog.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

import com.vellavio.singlecue.Utils.Utils;

final class DialogShowListener implements DialogInterface.OnShowListener {
    private AlertDialogFragment dialogFragment;

    DialogShowListener(AlertDialogFragment alertDialogFragment) {
        this.dialogFragment = alertDialogFragment;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Utils.applyDialogFont(this.dialogFragment.getActivity(), this.dialogFragment.dialog, Utils.defaultFont);
    }
}
