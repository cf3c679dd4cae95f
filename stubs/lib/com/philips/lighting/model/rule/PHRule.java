// Stand-in for the Philips Hue SDK (not served): a rule stored on the bridge.
package com.philips.lighting.model.rule;

import com.philips.lighting.model.PHBridgeResource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A rule: when all its conditions hold, the bridge runs its actions. Conditions ({"address",
 * "operator", "value"}) and actions ({"address", "method", "body"}) are kept as the bridge's JSON
 * members.
 */
public class PHRule extends PHBridgeResource {
    private final List<Map<String, Object>> conditions = new ArrayList<Map<String, Object>>();
    private final List<Map<String, Object>> actions = new ArrayList<Map<String, Object>>();

    public PHRule(String name) {
        setName(name);
    }

    public List<Map<String, Object>> getConditions() {
        return conditions;
    }

    public List<Map<String, Object>> getActions() {
        return actions;
    }
}
