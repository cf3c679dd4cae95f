// Stand-in for the Philips Hue SDK (not served): results of a light search.
package com.philips.lighting.hue.listener;

import com.philips.lighting.model.PHBridgeResource;

import java.util.List;

/**
 * Receives the lights a search found, on each poll, and the end of the search.
 */
public interface PHLightListener extends PHBridgeAPIListener {

    void onReceivingLights(List<PHBridgeResource> lightHeaders);

    void onSearchComplete();
}
