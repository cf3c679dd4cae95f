/*
 * Closes the dialog whose button was pressed; the button index is ignored.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
