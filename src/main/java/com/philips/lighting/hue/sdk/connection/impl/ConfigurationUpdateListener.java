/*
 * Handles the reply to a bridge configuration write. When the reply carries no errors, it chains
 * into a software update status request through the delegator, using the same listener and bridge.
 * Errors passed to onError or found in the state update go to the notification manager instead.
 */
package com.philips.lighting.hue.sdk.connection.impl;

import com.philips.lighting.hue.listener.PHBridgeConfigurationListener;
import com.philips.lighting.hue.sdk.bridge.impl.PHBridgeImpl;
import com.philips.lighting.hue.sdk.notification.impl.PHNotificationManagerImpl;
import com.philips.lighting.model.PHBridgeConfiguration;
import com.philips.lighting.model.PHHueError;

import java.util.List;
import java.util.Map;

class ConfigurationUpdateListener implements PHBridgeConfigurationListener {

	final PHLocalBridgeDelegator delegator;
	final PHNotificationManagerImpl notificationManager;
	final PHBridgeConfigurationListener listener;
	/**
	 * Passed on to getSoftwareUpdateStatus so that the follow-up request targets the same bridge.
	 */
	final PHBridgeImpl bridge;
	
	ConfigurationUpdateListener(PHLocalBridgeDelegator delegator, PHNotificationManagerImpl notificationManager, PHBridgeConfigurationListener listener, PHBridgeImpl bridge) {
		this.delegator = delegator;
		this.notificationManager = notificationManager;
		this.listener = listener;
		this.bridge = bridge;
	}
	
	public void onError(int code, String message) {
		if (this.notificationManager != null)
			this.notificationManager.notifyBridgeAPIError(listener, code, message);
	}

	public void onReceivingConfiguration(PHBridgeConfiguration config) {
	}

	public void onStateUpdate(Map<String, String> succesAttributes, List<PHHueError> errorList) {
        // Only the first error is reported, and the software update request is then skipped. An
        // empty list, as after a write the bridge fully accepted, takes the else branch.
        if (errorList.size() > 0) {
            PHHueError error = errorList.get(0);
            if (this.notificationManager != null)
                this.notificationManager.notifyBridgeAPIError(listener, error.getCode(), error.getAddress());
        } else {
            this.delegator.getSoftwareUpdateStatus(this.listener, this.bridge);
        }
	}

	public void onSuccess() {
	}

}
