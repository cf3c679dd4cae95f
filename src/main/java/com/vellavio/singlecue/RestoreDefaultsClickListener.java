/*
 * On tap, shows a confirm dialog for restoring the IR code list to its defaults. The restore
 * button hands the work to ReloadIrCodesListener for the same fragment, and the cancel button
 * closes the dialog through CloseDialogListener.
 */
package com.vellavio.singlecue;

import android.view.View;

final class RestoreDefaultsClickListener implements View.OnClickListener {

	private IrCodesFragment screen;

	RestoreDefaultsClickListener(IrCodesFragment fragment) {
		this.screen = fragment;
	}

	@Override
    public final void onClick(View v) {
        AlertDialogFragment alert = new AlertDialogFragment();
        alert.setTitle(screen.getString(R.string.ir_learning_restore_defaults_title));
        alert.setMessage(screen.getString(R.string.ir_learning_restore_defaults_body));
        alert.setPositiveButton(screen.getString(R.string.restore), new ReloadIrCodesListener(screen));
        alert.setNegativeButton(screen.getString(R.string.cancel), new CloseDialogListener());
        alert.show(screen.getFragmentManager(), "");
	}
}
