/*
 * Positive-button listener for the delete dialog; its click handler contains no statements.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
