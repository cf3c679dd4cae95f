/*
 * Handles a tap on the fragment's second text by switching the setup screen to the add-location
 * step. It stops and hides the spinner, shows the press image with the location illustration and
 * prompt, sets the title and the last progress step, and shows the link panel in place of the
 * search panel.
 */
package com.vellavio.singlecue;

import android.view.View;

final class AddLocationClickListener implements View.OnClickListener {
	private PhilipsHueSetupFragment fragment;

	AddLocationClickListener(PhilipsHueSetupFragment pFragment) {
		fragment = pFragment;
	}

	@Override
	public final void onClick(final View pArg0) {
		fragment.progressImage.clearAnimation();
		fragment.progressImage.setVisibility(View.INVISIBLE);
		fragment.doneImage.setVisibility(View.INVISIBLE);
		fragment.bridgeListLayout.setVisibility(View.GONE);
		fragment.pressImage.setVisibility(View.VISIBLE);
		fragment.pressImage.setImageResource(R.drawable.ph_mac_illu);
		fragment.searchingText.setVisibility(View.INVISIBLE);
		fragment.firstText.setVisibility(View.VISIBLE);
		fragment.firstText.setText(R.string.ph_mac_add_location);
		fragment.secondText.setVisibility(View.INVISIBLE);
		fragment.titleText.setText(R.string.ph_where_is_mac);
		fragment.titleProgressImage.setImageResource(R.drawable.progress_4_4);
		fragment.searchLayout.setVisibility(View.GONE);
		fragment.linkLayout.setVisibility(View.VISIBLE);
	}
}
