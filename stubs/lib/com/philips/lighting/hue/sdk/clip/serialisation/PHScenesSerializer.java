// Stand-in for the Philips Hue SDK (not served): scenes to and from JSON.
package com.philips.lighting.hue.sdk.clip.serialisation;

import com.philips.lighting.model.PHScene;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads /scenes answers and builds scene bodies. Bridges from API 1.11 on keep version 2 scenes,
 * which are created with POST and get their identifier from the bridge.
 */
public final class PHScenesSerializer {
    private final boolean version2;

    public PHScenesSerializer(boolean version2) {
        this.version2 = version2;
    }

    public boolean isVersion2Scene() {
        return version2;
    }

    /**
     * The name and lights; a new version 1 scene also carries its identifier in the address, so
     * the body is the same for both.
     */
    public JSONObject createScenePacket(PHScene scene, boolean isModify) throws JSONException {
        JSONObject packet = new JSONObject();
        packet.putOpt("name", scene.getName());
        packet.put("lights", new JSONArray(scene.getLightIdentifiers()));
        if (version2 && !isModify) {
            packet.put("recycle", false);
        }
        return packet;
    }

    /**
     * The scenes of a GET /scenes answer, keyed by identifier, in the bridge's order.
     */
    public Map<String, PHScene> parseScenes(String response) throws JSONException {
        Map<String, PHScene> scenes = new LinkedHashMap<String, PHScene>();
        JSONObject json = new JSONObject(response);
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject entry = json.getJSONObject(key);
            PHScene scene = new PHScene(key, entry.getString("name"));
            List<String> lights = new ArrayList<String>();
            JSONArray lightArray = entry.optJSONArray("lights");
            for (int i = 0; lightArray != null && i < lightArray.length(); i++) {
                lights.add(lightArray.getString(i));
            }
            scene.setLightIdentifiers(lights);
            scenes.put(key, scene);
        }
        return scenes;
    }
}
