/*
 * Receives Hue SDK callbacks for one setup fragment and turns them into fragment state and screen
 * changes. Each screen change is wrapped in a Runnable and passed to runOnUiThread on the
 * fragment's host. Every callback first returns without doing anything if the host is null or
 * finishing. Connection state is split between the shared SDK object, with its found, disconnected
 * and heartbeat collections, and the fragment's connected, searching and accessPoint fields.
 */
package com.vellavio.singlecue;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.vellavio.singlecue.model.Model;
import com.philips.lighting.hue.sdk.PHAccessPoint;
import com.philips.lighting.hue.sdk.PHSDKListener;
import com.philips.lighting.model.PHBridge;
import com.philips.lighting.model.PHHueParsingError;

import java.util.List;

final class PhilipsHueSdkListener implements PHSDKListener {
	/**
	 * The runnables created here reach the fragment's views and fields through this field.
	 */
	final PhilipsHueSetupFragment fragment;

	PhilipsHueSdkListener(PhilipsHueSetupFragment pFragment) {
		fragment = pFragment;
	}

	/**
	 * Shows at most one retry dialog at a time. The searching flag is set here and cleared only by
	 * RetryClickListener or refreshContent. Cancelling the dialog leaves it set, so no further
	 * prompt appears until one of those runs.
	 */
	private void showRetryPrompt() {
		FragmentActivity lActivity = fragment.getMqttActivity();
		if (!fragment.searching && lActivity != null && !lActivity.isFinishing()) {
			fragment.searching = true;
			fragment.getMqttActivity().runOnUiThread(new ShowRetryDialogRunnable(this, lActivity));
		}
	}

	@Override
	public final void onAccessPointsFound(final List<PHAccessPoint> pArg0) {
		// A null list is ignored in the same way as a missing or finishing host.
		if (!(fragment.getMqttActivity() == null || fragment.getMqttActivity().isFinishing() || pArg0 == null)) {
			if (pArg0.size() > 0) {
				Log.w("PH", "Access Points Found. " + pArg0.size());

				// The SDK's found list is replaced, not merged, so it holds only this search's
				// results.
				fragment.hueSdk.getAccessPointsFound().clear();
				fragment.hueSdk.getAccessPointsFound().addAll(pArg0);

				fragment.hueSdk.getAllBridges();
				// Matching against the fragment's bridge ID happens in AccessPointsFoundRunnable
				// on the UI thread.
				fragment.getMqttActivity().runOnUiThread(new AccessPointsFoundRunnable(this, pArg0));

			} else {
				// An empty result goes straight to the can't-find screen.
				fragment.getMqttActivity().runOnUiThread(new NoAccessPointsRunnable(this));
			}
		}
	}

	@Override
	public final void onAuthenticationRequired(final PHAccessPoint pAccessPoint) {
		if (!(fragment.getMqttActivity() == null || fragment.getMqttActivity().isFinishing())) {
			Log.w("PH", "Authentication Required.");
			// The access point is passed on so that push-link authentication targets the bridge
			// that asked for it.
			fragment.getMqttActivity().runOnUiThread(new AuthenticationRequiredRunnable(this, pAccessPoint));
		}
	}

	@Override
	public final void onBridgeConnected(final PHBridge pBridge, final String pUsername) {
		if (!(fragment.getMqttActivity() == null || fragment.getMqttActivity().isFinishing())) {
			Log.w("PH", "On Bridge Connected");
			// Setting connected turns swiping on, because isSwipeEnabled returns it.
			fragment.connected = true;
			fragment.hueSdk.setSelectedBridge(pBridge);
			// Heartbeat runs every 10000 ms. The last-heartbeat map records the current time,
			// keyed by the bridge's IP address.
			fragment.hueSdk.enableHeartbeat(pBridge, 10000L);
			fragment.hueSdk.getLastHeartbeat().put(
					pBridge.getResourceCache().getBridgeConfiguration().getIpAddress(), System.currentTimeMillis());
			// The IP address and the username from the SDK are stored in preferences, and the
			// model's bridge record is updated before the UI chain starts.
			fragment.preferences.setLastConnectedIPAddress(pBridge.getResourceCache().getBridgeConfiguration()
					.getIpAddress());
			fragment.preferences.setUsername(pUsername);

			Model.getInstance(fragment.getMqttActivity()).updatePhilipsHueBridge(fragment.getMqttActivity(), pBridge);
			// BridgeConnectedRunnable starts a chain of 2000 + 2000 ms that ends in the host's
			// onSetup.
			fragment.getMqttActivity().runOnUiThread(new BridgeConnectedRunnable(this));
		}
	}

	@Override
	public final void onCacheUpdated(final List<Integer> pArg0, final PHBridge pArg1) {
		if (!(fragment.getMqttActivity() == null || fragment.getMqttActivity().isFinishing())) {
			// Only logs; no state changes.
			Log.w("PH", "On CacheUpdated");
		}
	}

	@Override
	public final void onConnectionLost(final PHAccessPoint pInAccessPoint) {

		if (!(fragment.getMqttActivity() == null || fragment.getMqttActivity().isFinishing())) {

			Log.v("PH", "onConnectionLost : " + pInAccessPoint.getIpAddress());
			// Each disconnected access point is listed once; contains uses PHAccessPoint's equals.
			if (!fragment.hueSdk.getDisconnectedAccessPoint().contains(pInAccessPoint)) {
				fragment.hueSdk.getDisconnectedAccessPoint().add(pInAccessPoint);
			}
		}
	}

	@Override
	public final void onConnectionResumed(final PHBridge pBridge) {
		if (!(fragment.getMqttActivity() == null || fragment.getMqttActivity().isFinishing())) {

			Log.v("PH",
					"onConnectionResumed" + pBridge.getResourceCache().getBridgeConfiguration().getIpAddress());
			// Refreshes the heartbeat timestamp for the resumed bridge's IP address.
			fragment.hueSdk.getLastHeartbeat().put(
					pBridge.getResourceCache().getBridgeConfiguration().getIpAddress(), System.currentTimeMillis());

			// Drops disconnected entries whose IP address equals the resumed bridge's.
			for (int i = 0; i < fragment.hueSdk.getDisconnectedAccessPoint().size(); i++) {

				if (((PHAccessPoint) fragment.hueSdk.getDisconnectedAccessPoint().get(i)).getIpAddress()
						.equals(pBridge.getResourceCache().getBridgeConfiguration().getIpAddress())) {
					fragment.hueSdk.getDisconnectedAccessPoint().remove(i);
				}
			}
		}
	}

	@Override
	public final void onError(final int pCode, final String pMessage) {
		if (!(fragment.getMqttActivity() == null || fragment.getMqttActivity().isFinishing())) {
			Log.e("PH", "on Error Called : " + pCode + ":" + pMessage);
			// Dialogs and screen changes need the fragment to be attached, so errors that arrive
			// while it is detached or being removed are only logged.
			boolean canShowDialog = fragment.isAdded() && !fragment.isDetached() && !fragment.isRemoving();
			if (canShowDialog) {
				// Codes 46, 22 and 1158 open the retry prompt, 101 is ignored, 27 runs
				// ConnectionLostRunnable and 1157 shows the can't-find screen; any other code is
				// only logged.
				if (pCode == 46) {
					showRetryPrompt();
				} else if (pCode == 22) {
					showRetryPrompt();
				} else if (pCode != 101) {
					if (pCode == 1158) {
						showRetryPrompt();
					} else if (pCode == 27) {
						fragment.getMqttActivity().runOnUiThread(new ConnectionLostRunnable(this));
					} else if (pCode == 1157) {
						fragment.getMqttActivity().runOnUiThread(new ErrorCantFindRunnable(this));
					}
				}
			}
		}
	}

	@Override
	public final void onParsingErrors(final List<PHHueParsingError> pParsingErrorsList) {
		if (!(fragment.getMqttActivity() == null || fragment.getMqttActivity().isFinishing())) {
			// Each parsing error is logged; none changes state.
			for (PHHueParsingError parsingError : pParsingErrorsList) {
				Log.e("PH", "ParsingError : " + parsingError.getMessage());
			}
		}
	}
}
