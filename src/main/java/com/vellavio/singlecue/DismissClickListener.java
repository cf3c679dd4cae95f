/*
 * Closes the dialog for whichever button it is attached to.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
