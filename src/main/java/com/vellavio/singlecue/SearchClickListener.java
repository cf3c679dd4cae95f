/*
 * Search-button handler: shows the searching state, then starts a new bridge search through
 * StartSearchRunnable on the UI thread.
 */
package com.vellavio.singlecue;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
	private PhilipsHueSetupFragment fragment;

	SearchClickListener(PhilipsHueSetupFragment pFragment) {
		fragment = pFragment;
	}

	@Override
	public final void onClick(final View pS) {
		fragment.showSearchingState();
		fragment.getMqttActivity().runOnUiThread(new StartSearchRunnable(fragment));
	}
}
