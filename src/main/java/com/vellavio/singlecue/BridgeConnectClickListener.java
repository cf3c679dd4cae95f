/*
 * Handles a dialog button press that links to the selected Hue access point. If the SDK reports it
 * already connected, the handler finds the bridge with the same MAC among all known bridges and
 * hands it, with its stored username, to the listener's onBridgeConnected. Otherwise it asks the
 * SDK to connect. With no selected access point, nothing happens.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

import com.philips.lighting.model.PHBridge;

final class BridgeConnectClickListener implements DialogInterface.OnClickListener {
    private HueSdkListener2 listener;

    BridgeConnectClickListener(final HueSdkListener2 listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.listener.fragment.selectedAccessPoint != null) {
            if (this.listener.fragment.hueSdk.isAccessPointConnected(this.listener.fragment.selectedAccessPoint)) {
                // Check if we are already connected
                for (PHBridge tempBridge : this.listener.fragment.hueSdk.getAllBridges()) {
                    // Matching is by MAC string equality. If no known bridge matches, the loop
                    // ends and the method returns without notifying the listener.
                    if (tempBridge.getResourceCache().getBridgeConfiguration().getMacAddress().equals(this.listener.fragment.selectedAccessPoint.getMacAddress())) {
                        final String username = tempBridge.getResourceCache().getBridgeConfiguration().getUsername();

                        this.listener.onBridgeConnected(tempBridge, username);
                        return;
                    }
                }
            } else {
                // Start the push linking process
                this.listener.fragment.hueSdk.connect(this.listener.fragment.selectedAccessPoint);
            }
        }
    }
}
