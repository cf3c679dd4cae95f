/*
 * Runs on the UI thread when the SDK reports error code 27. It shows the connected screen, with
 * the ph_connected title and the last progress step, then after 2000 ms runs
 * ConnectionLostFinishRunnable to pass control to the host.
 */
package com.vellavio.singlecue;

import android.os.Handler;
import android.view.View;

final class ConnectionLostRunnable implements Runnable {
	final PhilipsHueSdkListener listener;

	ConnectionLostRunnable(PhilipsHueSdkListener pListener) {
		listener = pListener;
	}

	@Override
	public final void run() {
		PhilipsHueSetupFragment lFragment = listener.fragment;
		lFragment.doneImage.setVisibility(View.VISIBLE);
		lFragment.progressImage.clearAnimation();
		lFragment.progressImage.setVisibility(View.INVISIBLE);
		lFragment.bridgeListLayout.setVisibility(View.GONE);
		lFragment.pressImage.setVisibility(View.INVISIBLE);
		lFragment.searchingText.setVisibility(View.INVISIBLE);
		lFragment.firstText.setVisibility(View.INVISIBLE);
		lFragment.secondText.setVisibility(View.INVISIBLE);
		lFragment.titleText.setText(R.string.ph_connected);
		lFragment.titleProgressImage.setImageResource(R.drawable.progress_4_4);
		lFragment.searchLayout.setVisibility(View.GONE);
		lFragment.linkLayout.setVisibility(View.VISIBLE);
		// The 2000 ms delay keeps this screen visible before onSetup is called.
		new Handler().postDelayed(new ConnectionLostFinishRunnable(this), 2000);
	}
}
