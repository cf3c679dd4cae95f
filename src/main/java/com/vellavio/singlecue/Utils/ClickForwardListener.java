/*
 * Forwards each dialog click to the listener given at construction, and does nothing when that
 * listener is null, so null is accepted.
 */
package com.vellavio.singlecue.Utils;

import android.content.DialogInterface;

final class ClickForwardListener implements DialogInterface.OnClickListener {
    private DialogInterface.OnClickListener listener;

    ClickForwardListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.listener != null) {
            this.listener.onClick(dialog, which);
        }

    }
}
