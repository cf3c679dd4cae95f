/*
 * Dialog button handler that closes its dialog whichever button triggered it.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

final class DismissDialogListener2 implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
  	  dialog.dismiss();
  	}
}
