/*
 * Handles a tap on the not-in-list text. It sets the title to the can't-find message and shows the
 * search panel in place of the link panel.
 */
package com.vellavio.singlecue;

import android.view.View;

final class CantFindBridgeClickListener implements View.OnClickListener {
	private PhilipsHueSetupFragment fragment;

	CantFindBridgeClickListener(PhilipsHueSetupFragment pFragment) {
		fragment = pFragment;
	}

	@Override
	public final void onClick(final View pArg0) {
		fragment.titleText.setText(R.string.ph_cant_find_bridge);
		fragment.searchLayout.setVisibility(View.VISIBLE);
		fragment.linkLayout.setVisibility(View.GONE);
	}
}
