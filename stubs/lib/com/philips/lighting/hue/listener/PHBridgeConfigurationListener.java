// Stand-in for the Philips Hue SDK (not served): results of bridge configuration requests.
package com.philips.lighting.hue.listener;

import com.philips.lighting.model.PHBridgeConfiguration;

/**
 * Receives the outcome of configuration requests, and the configuration when it was read.
 */
public interface PHBridgeConfigurationListener extends PHBridgeAPIListener {

    void onReceivingConfiguration(PHBridgeConfiguration config);
}
