/*
 * Gets the bridge search manager from the SDK and starts a search; the registered SDK listener
 * receives the bridges it finds.
 */
package com.vellavio.singlecue;

import com.philips.lighting.hue.sdk.PHBridgeSearchManager;

final class StartSearchRunnable implements Runnable {
	private PhilipsHueSetupFragment fragment;

	StartSearchRunnable(PhilipsHueSetupFragment pFragment) {
		fragment = pFragment;
	}

	@Override
	public final void run() {
		PHBridgeSearchManager sm = (PHBridgeSearchManager) fragment.hueSdk.getSDKService((byte) 1);
		sm.search(true, true);
	}
}
