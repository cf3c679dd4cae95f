/*
 * Cancel button of the empty-scene dialog, which just dismisses the dialog and does not retry.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

final class SceneDialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
