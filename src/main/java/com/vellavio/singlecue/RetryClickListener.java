/*
 * Positive-button handler of the retry dialog. It shows the press-link state, then either adopts
 * an already connected bridge, matched by MAC address among the SDK's bridges, and shows the
 * connected screen through AlreadyConnectedRunnable, or asks the SDK to connect again. In every
 * case it clears the fragment's searching flag so a later error can show the dialog again.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

import com.philips.lighting.model.PHBridge;

import java.util.List;

final class RetryClickListener implements DialogInterface.OnClickListener {
	private ShowRetryDialogRunnable parent;

	RetryClickListener(ShowRetryDialogRunnable pParent) {
		parent = pParent;
	}

	@Override
	public final void onClick(final DialogInterface pArg0, final int pArg1) {
		PhilipsHueSetupFragment lFragment = parent.listener.fragment;
		lFragment.showPressLinkState();
		if (lFragment.hueSdk.isAccessPointConnected(lFragment.accessPoint)) {
			List<PHBridge> lBridges = lFragment.hueSdk.getAllBridges();
			PHBridge lBridge = null;
			String lUserName = null;
			// The first bridge whose MAC address equals the access point's is used; with no match,
			// nothing happens except clearing searching.
			for (PHBridge pTempBridge : lBridges) {
				if (pTempBridge.getResourceCache().getBridgeConfiguration().getMacAddress()
						.equals(lFragment.accessPoint.getMacAddress())) {
					lUserName = pTempBridge.getResourceCache().getBridgeConfiguration().getUsername();
					lBridge = pTempBridge;
					break;
				}
			}
			if (lBridge != null) {
				lFragment.connected = true;
				lFragment.hueSdk.setSelectedBridge(lBridge);
				lFragment.hueSdk.enableHeartbeat(lBridge, 10000L);
				lFragment.hueSdk.getLastHeartbeat().put(
						lBridge.getResourceCache().getBridgeConfiguration().getIpAddress(),
						System.currentTimeMillis());
				lFragment.preferences.setLastConnectedIPAddress(lBridge.getResourceCache().getBridgeConfiguration()
						.getIpAddress());
				lFragment.preferences.setUsername(lUserName);
				lFragment.getMqttActivity().runOnUiThread(new AlreadyConnectedRunnable(lFragment));
			}
		} else {
			lFragment.hueSdk.connect(lFragment.accessPoint);
		}
		lFragment.searching = false;
	}
}
