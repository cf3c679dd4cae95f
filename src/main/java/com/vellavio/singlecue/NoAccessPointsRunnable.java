/*
 * Runs on the UI thread when a search returns an empty list. It shows the can't-find title and the
 * search panel in place of the link panel.
 */
package com.vellavio.singlecue;

import android.view.View;

final class NoAccessPointsRunnable implements Runnable {
	private PhilipsHueSdkListener listener;

	NoAccessPointsRunnable(PhilipsHueSdkListener pListener) {
		listener = pListener;
	}

	@Override
	public final void run() {
		PhilipsHueSetupFragment lFragment = listener.fragment;
		lFragment.titleText.setText(R.string.ph_cant_find_bridge);
		lFragment.searchLayout.setVisibility(View.VISIBLE);
		lFragment.linkLayout.setVisibility(View.GONE);
	}
}
