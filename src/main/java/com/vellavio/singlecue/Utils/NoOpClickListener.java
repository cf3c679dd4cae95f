/*
 * A dialog click listener with an empty onClick, for buttons that need no action of their own.
 */
package com.vellavio.singlecue.Utils;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
