// Stand-in for the Philips Hue SDK (not served): results of rule requests.
package com.philips.lighting.hue.listener;

import com.philips.lighting.model.rule.PHRule;

/**
 * Receives the outcome of rule requests and a created rule with its identifier.
 */
public interface PHRuleListener extends PHBridgeAPIListener {

    void onRuleReceived(PHRule rule);
}
