/*
 * Shows the connected state when a retry finds the bridge already linked, then schedules
 * AlreadyConnectedFinishRunnable to hand control back to the host.
 */
package com.vellavio.singlecue;

import android.os.Handler;
import android.view.View;

final class AlreadyConnectedRunnable implements Runnable {
	final PhilipsHueSetupFragment fragment;

	AlreadyConnectedRunnable(PhilipsHueSetupFragment pFragment) {
		fragment = pFragment;
	}

	@Override
	public final void run() {
		fragment.doneImage.setVisibility(View.VISIBLE);
		fragment.progressImage.clearAnimation();
		fragment.progressImage.setVisibility(View.INVISIBLE);
		fragment.bridgeListLayout.setVisibility(View.GONE);
		fragment.pressImage.setVisibility(View.INVISIBLE);
		fragment.searchingText.setVisibility(View.INVISIBLE);
		fragment.firstText.setVisibility(View.INVISIBLE);
		fragment.secondText.setVisibility(View.INVISIBLE);
		fragment.titleText.setText(R.string.ph_connected);
		fragment.titleProgressImage.setImageResource(R.drawable.progress_4_4);
		fragment.searchLayout.setVisibility(View.GONE);
		fragment.linkLayout.setVisibility(View.VISIBLE);
		// The Handler uses the looper of the calling thread, which is the UI thread here; the
		// finish step runs 2000 ms later, so the connected screen stays visible for that long.
		new Handler().postDelayed(new AlreadyConnectedFinishRunnable(this), 2000);
	}
}
