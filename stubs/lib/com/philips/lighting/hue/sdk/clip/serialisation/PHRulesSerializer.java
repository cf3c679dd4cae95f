// Stand-in for the Philips Hue SDK (not served): rule bodies.
package com.philips.lighting.hue.sdk.clip.serialisation;

import com.philips.lighting.model.rule.PHRule;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds {"name", "conditions": [...], "actions": [...]} for a new rule.
 */
public final class PHRulesSerializer {

    public JSONObject createRule(PHRule rule) throws JSONException {
        JSONObject packet = new JSONObject();
        packet.putOpt("name", rule.getName());
        JSONArray conditions = new JSONArray();
        for (Map<String, Object> condition : rule.getConditions()) {
            conditions.put(new JSONObject(condition));
        }
        JSONArray actions = new JSONArray();
        for (Map<String, Object> action : rule.getActions()) {
            actions.put(new JSONObject(action));
        }
        packet.put("conditions", conditions);
        packet.put("actions", actions);
        return packet;
    }
}
