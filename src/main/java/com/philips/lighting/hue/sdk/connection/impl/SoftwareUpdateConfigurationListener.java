/*
 * Receives the configuration fetched on each software update poll tick. A fetch error restarts the
 * poller's delegator timer with 30000. A received configuration is passed to
 * softwareUpdateRemoveNotify with the poller's listener and bridge.
 */
package com.philips.lighting.hue.sdk.connection.impl;

import com.philips.lighting.hue.listener.PHBridgeConfigurationListener;
import com.philips.lighting.model.PHBridgeConfiguration;
import com.philips.lighting.model.PHHueError;

import java.util.List;
import java.util.Map;

class SoftwareUpdateConfigurationListener implements PHBridgeConfigurationListener {
	
	/**
	 * Poller whose delegator, listener and bridge are reused by both callbacks.
	 */
	final SoftwareUpdatePollListener poller;
	
	SoftwareUpdateConfigurationListener(SoftwareUpdatePollListener poller) {
		this.poller = poller;
	}
	
	public void onError(int code, String message) {
		this.poller.delegator.softwareUpdateTimer.restart(30000);
	}
	
	public void onReceivingConfiguration(PHBridgeConfiguration config) {
        this.poller.delegator.softwareUpdateRemoveNotify(this.poller.listener, this.poller.bridge);
	}
	
	public void onStateUpdate(Map<String, String> succesAttributes, List<PHHueError> errorList) {
	}
	
	public void onSuccess() {
	}
}
