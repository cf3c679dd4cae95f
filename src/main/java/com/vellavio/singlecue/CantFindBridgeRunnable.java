/*
 * Posted when a search finds bridges but none has the fragment's bridge ID. It shows the
 * can't-find title and swaps the link panel for the search panel.
 */
package com.vellavio.singlecue;

import android.view.View;

final class CantFindBridgeRunnable implements Runnable {
	private AccessPointsFoundRunnable parent;

	CantFindBridgeRunnable(AccessPointsFoundRunnable pParent) {
		parent = pParent;
	}

	@Override
	public final void run() {
		PhilipsHueSetupFragment lFragment = parent.listener.fragment;
		lFragment.titleText.setText(R.string.ph_cant_find_bridge);
		lFragment.searchLayout.setVisibility(View.VISIBLE);
		lFragment.linkLayout.setVisibility(View.GONE);
	}

}
