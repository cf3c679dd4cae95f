/*
 * Builds and shows the retry dialog on the captured host's fragment manager; RetryClickListener
 * handles the retry button and DismissClickListener2 the cancel button.
 */
package com.vellavio.singlecue;

import android.support.v4.app.FragmentActivity;

final class ShowRetryDialogRunnable implements Runnable {
	final PhilipsHueSdkListener listener;
	/**
	 * The host is captured when the error is handled, and the dialog is shown through this host's
	 * fragment manager.
	 */
	private FragmentActivity activity;

	ShowRetryDialogRunnable(PhilipsHueSdkListener pListener, FragmentActivity pActivity) {
		listener = pListener;
		activity = pActivity;
	}

	@Override
	public final void run() {
		if (listener.fragment.getMqttActivity() != null) {

			try {
				AlertDialogFragment lAlertDialog = new AlertDialogFragment();
				lAlertDialog.setTitle(listener.fragment.getString(R.string.ph_is_anybody_out_there_title));
				// The dialog is not cancelable, so it closes only through one of its two buttons.
				lAlertDialog.setCancelable(false);
				lAlertDialog.setMessage(listener.fragment.getString(R.string.ph_is_anybody_out_there_body));
				lAlertDialog
						.setPositiveButton(listener.fragment.getString(R.string.try_again), new RetryClickListener(this));

				lAlertDialog.setNegativeButton(listener.fragment.getString(R.string.cancel),
						new DismissClickListener2());
				lAlertDialog.show(activity.getSupportFragmentManager(), "");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
