/*
 * Negative-button handler for the retry dialog; it only closes the dialog.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

final class DismissClickListener2 implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(final DialogInterface pArg0, final int pArg1) {
		pArg0.dismiss();
	}
}
