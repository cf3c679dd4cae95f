/*
 * Relays dialog clicks unchanged to a wrapped listener; a null listener is allowed and makes every
 * click a no-op.
 */
package com.vellavio.singlecue.Utils;

import android.content.DialogInterface;

final class ClickRelayListener implements DialogInterface.OnClickListener {
    private DialogInterface.OnClickListener listener;

    ClickRelayListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.listener != null) {
            this.listener.onClick(dialog, which);
        }

    }
}
