/*
 * Runs on the UI thread when the Hue SDK asks for authentication. It shows the press-link prompt
 * first, then starts push-link authentication against the given access point.
 */
package com.vellavio.singlecue;

import com.philips.lighting.hue.sdk.PHAccessPoint;

final class AuthenticationRequiredRunnable implements Runnable {
	private PHAccessPoint accessPoint;
	private PhilipsHueSdkListener listener;

	AuthenticationRequiredRunnable(PhilipsHueSdkListener pListener, PHAccessPoint pAccesspoint) {
		listener = pListener;
		accessPoint = pAccesspoint;
	}

	@Override
	public final void run() {
		listener.fragment.showPressLinkState();
		listener.fragment.hueSdk.startPushlinkAuthentication(accessPoint);
	}

}
