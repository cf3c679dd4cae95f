/*
 * Network callback that only logs, under the WifiUtil tag, when a network becomes validated and
 * when one is lost; connectToNetwork registers one for all networks.
 */
package com.vellavio.singlecue.Utils;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

final class ValidatedNetworkCallback extends ConnectivityManager.NetworkCallback
{
	@Override
	public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
		if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
			Log.d("WifiUtil", "Network " + network + " validated");
		}
	}

	@Override 
	public final void onLost(Network network) {
		Log.d("WifiUtil", "Network " + network + " disconnected");
	}
}
