/*
 * Second stage of the path taken when connectToAccessPoint finds the access point already
 * connected. It shows the connected screen, then schedules ConnectedFinishRunnable 2000 ms later
 * so the result stays visible before the host takes over.
 */
package com.vellavio.singlecue;

import android.os.Handler;
import android.view.View;

final class ConnectedDelayRunnable implements Runnable {
	final ConnectedRunnable parent;

	ConnectedDelayRunnable(ConnectedRunnable pParent) {
		parent = pParent;
	}

	@Override
	public final void run() {
		PhilipsHueSetupFragment lFragment = parent.fragment;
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
		// The full delay from ConnectedRunnable to onSetup is 2000 + 2000 = 4000 ms.
		new Handler().postDelayed(new ConnectedFinishRunnable(this), 2000);
	}
}
