/*
 * Posted to the UI thread by showSearchResult when exactly one access point was found, so that
 * bridge is chosen without asking the user. It follows the same path as
 * PhilipsHueFragment.onItemClick. An access point that is already connected is matched by MAC
 * address to a known bridge and handed to connectToBridge with its stored username. Otherwise the
 * SDK is asked to connect, and HueSdkListener2 receives the outcome.
 */
package com.vellavio.singlecue;

import com.philips.lighting.model.PHBridge;

import java.util.List;

final class ConnectSingleAccessPointRunnable implements Runnable {
    private PhilipsHueFragment fragment;

    ConnectSingleAccessPointRunnable(final PhilipsHueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.selectedAccessPoint = fragment.accessPoints.get(0);
        // Marks a user-flow connect attempt, so onAuthenticationRequired shows the press-link
        // screen for it.
        fragment.connectPending = true;
        if (fragment.hueSdk.isAccessPointConnected(fragment.selectedAccessPoint)) {
            List<PHBridge> allBridges = fragment.hueSdk.getAllBridges();
            for (PHBridge bridge : allBridges) {
                String macAddress = bridge.getResourceCache().getBridgeConfiguration()
                        .getMacAddress();
                // If no bridge matches the MAC, the loop ends without connecting and
                // connectPending stays set.
                if (macAddress.equals(fragment.selectedAccessPoint.getMacAddress())) {
                    String username = bridge.getResourceCache().getBridgeConfiguration()
                            .getUsername();
                    fragment.connectToBridge(bridge, username);
                    break;
                }
            }
        } else { // Not connected yet, so connect to the access point.
            fragment.hueSdk.connect(fragment.selectedAccessPoint);
        }
    }
}
