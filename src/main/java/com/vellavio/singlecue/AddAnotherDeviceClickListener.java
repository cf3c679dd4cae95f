/*
 * Handles the add-another-device button of NestSetupFragment by calling onReady on the host
 * activity, but only when the fragment is attached to a DevicesActivity.
 */
package com.vellavio.singlecue;

import android.support.v4.app.FragmentActivity;
import android.view.View;

final class AddAnotherDeviceClickListener implements View.OnClickListener {
	
	private NestSetupFragment fragment;
	
	AddAnotherDeviceClickListener(NestSetupFragment nestSetupFragment) {
		fragment = nestSetupFragment;
	}

	@Override
	public final void onClick(View v) {
		// A detached fragment or a different host activity makes the click do nothing.
		final FragmentActivity activity = fragment.getActivity();
		// try to cast for device navigator
		if (activity != null && activity instanceof DevicesActivity) {
			((DevicesActivity) activity).onReady();
		}
	}

}
