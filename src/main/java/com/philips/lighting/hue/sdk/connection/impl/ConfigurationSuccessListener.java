/*
 * Turns bridge configuration callbacks into notification-manager calls for a caller's listener.
 * Errors go to notifyBridgeAPIError with their code and message, and a state update goes to
 * notifyBridgeAPISuccess. The received-configuration and success callbacks do nothing. Each report
 * is skipped when no notification manager was supplied.
 */
package com.philips.lighting.hue.sdk.connection.impl;

import com.philips.lighting.hue.listener.PHBridgeConfigurationListener;
import com.philips.lighting.hue.sdk.notification.impl.PHNotificationManagerImpl;
import com.philips.lighting.model.PHBridgeConfiguration;
import com.philips.lighting.model.PHHueError;

import java.util.List;
import java.util.Map;

class ConfigurationSuccessListener implements PHBridgeConfigurationListener {

	final PHLocalBridgeDelegator delegator;
	final PHNotificationManagerImpl notificationManager;
	/**
	 * Listener handed to the notification manager with every report; this class never calls it
	 * directly.
	 */
	final PHBridgeConfigurationListener listener;
	
	ConfigurationSuccessListener(PHLocalBridgeDelegator delegator, PHNotificationManagerImpl notificationManager, PHBridgeConfigurationListener listener) {
        this.delegator = delegator;
        this.notificationManager = notificationManager;
        this.listener = listener;
	}
	
	public void onError(int code, String message) {
		if (this.notificationManager != null)
			this.notificationManager.notifyBridgeAPIError(listener, code, message);
	}
	
	public void onReceivingConfiguration(PHBridgeConfiguration config) {
	}
	
	/**
	 * Neither the attributes nor the error list is inspected, so any state update, even one that
	 * carries errors, is reported as success.
	 */
	public void onStateUpdate(Map<String, String> succesAttributes, List<PHHueError> errorList) {
		if (this.notificationManager != null) 
			this.notificationManager.notifyBridgeAPISuccess(listener);
	}
	
	public void onSuccess() {
	}
}
