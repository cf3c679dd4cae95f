package com.vellavio.singlecue;

import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.nest.AccessToken;

/**
 * Runnable for handling the nest token result
 * 
 */
final class TokenResultRunnable implements Runnable {
	private NestFragment fragment;
	private AccessToken token;

	TokenResultRunnable(NestFragment nestFragment, AccessToken accessToken) {
		fragment = nestFragment;
		token = accessToken;
	}

	@Override
	public final void run() {
		// mark the token as saved and hand it to the device
		fragment.tokenSaved = true;
		// The device comes from refreshContent and must be set before a token arrives.
		fragment.device.setNestAccessToken(token);
		final Model model = Model.getInstance(fragment.getActivity());
		// Also stored globally, which is the token NestSetupFragment falls back to when a device
		// has none.
		model.saveNestGlobalToken(fragment.getActivity(), token);
		// get devices navigator
		final DevicesNavigator navigatorListener = (DevicesNavigator) fragment.getActivity();
		// The host activity must implement DevicesNavigator for the cast above to succeed.
		navigatorListener.onSetup();
	}
}
