/*
 * Hook that receives the AlertDialog right after AlertDialogFragment has created it.
 */
package com.vellavio.singlecue;

import android.support.v7.app.AlertDialog;

public interface DialogCallback {
    void onDialogCreated(AlertDialog alertDialog);
}
