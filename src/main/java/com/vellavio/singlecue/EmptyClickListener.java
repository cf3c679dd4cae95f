/*
 * Dialog button handler whose click has no effect of its own.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialog, int which) {
    }
}
