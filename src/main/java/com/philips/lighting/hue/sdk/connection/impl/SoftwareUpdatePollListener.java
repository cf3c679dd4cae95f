/*
 * Timer listener for software update polling. Each tick asks the delegator for the bridge
 * configuration and passes a new SoftwareUpdateConfigurationListener built on this object. That
 * listener reads this object's fields and restarts softwareUpdateTimer on a fetch error.
 */
package com.philips.lighting.hue.sdk.connection.impl;

import com.philips.lighting.hue.listener.PHBridgeConfigurationListener;
import com.philips.lighting.hue.sdk.bridge.impl.PHBridgeImpl;
import com.philips.lighting.hue.sdk.util.PHHueCountTimerListener;

class SoftwareUpdatePollListener implements PHHueCountTimerListener {
	
	final PHLocalBridgeDelegator delegator;
	final PHBridgeConfigurationListener listener;
	final PHBridgeImpl bridge;
	
	SoftwareUpdatePollListener(PHLocalBridgeDelegator delegator, PHBridgeConfigurationListener listener, PHBridgeImpl bridge) {
		this.delegator = delegator;
		this.listener = listener;	
		this.bridge = bridge;
	}
	
	public void onFinish() {
	}

	public void onTick() {
		this.delegator.getBridgeConfigurations(new SoftwareUpdateConfigurationListener(this), bridge);
	}
}
