/*
 * Runs on the UI thread for SDK error 1157. It shows the can't-find screen with the search panel
 * and clears the fragment's connected flag, which turns swiping off again.
 */
package com.vellavio.singlecue;

import android.view.View;

final class ErrorCantFindRunnable implements Runnable {
	private PhilipsHueSdkListener listener;

	ErrorCantFindRunnable(PhilipsHueSdkListener pListener) {
		listener = pListener;
	}

	@Override
	public final void run() {
		PhilipsHueSetupFragment lFragment = listener.fragment;
		lFragment.titleText.setText(R.string.ph_cant_find_bridge);
		lFragment.searchLayout.setVisibility(View.VISIBLE);
		lFragment.linkLayout.setVisibility(View.GONE);
		lFragment.connected = false;
	}
}
