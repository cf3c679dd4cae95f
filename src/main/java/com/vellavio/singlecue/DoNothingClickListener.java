/*
 * Button handler that does nothing when clicked, whichever button it is.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

final class DoNothingClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

}
