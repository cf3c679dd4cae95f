/*
 * Dialog button listener that closes its dialog, whichever button was pressed.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.content.DialogInterface;

final class DismissOnClickListener implements android.content.DialogInterface.OnClickListener {
    DismissOnClickListener() {
    }

    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
