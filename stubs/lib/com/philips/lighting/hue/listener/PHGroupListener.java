// Stand-in for the Philips Hue SDK (not served): results of group requests.
package com.philips.lighting.hue.listener;

/**
 * Receives the outcome of group requests (delete, set action).
 */
public interface PHGroupListener extends PHBridgeAPIListener {
}
