/*
 * Wraps a dialog click listener and passes each click on to it; when the wrapped listener is null
 * the click does nothing.
 */
package com.vellavio.singlecue.Utils;

import android.content.DialogInterface;

final class ClickDelegateListener implements DialogInterface.OnClickListener {
    private DialogInterface.OnClickListener listener;

    ClickDelegateListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.listener != null) {
            this.listener.onClick(dialog, which);
        }

    }
}
