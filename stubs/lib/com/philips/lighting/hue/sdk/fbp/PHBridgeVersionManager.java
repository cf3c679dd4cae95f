// Stand-in for the Philips Hue SDK (not served): picks the serializers for the bridge's API version.
package com.philips.lighting.hue.sdk.fbp;

import com.philips.lighting.hue.sdk.clip.serialisation.PHBridgeConfigurationSerializer;
import com.philips.lighting.hue.sdk.clip.serialisation.PHLightSerializer;
import com.philips.lighting.hue.sdk.clip.serialisation.PHRulesSerializer;
import com.philips.lighting.hue.sdk.clip.serialisation.PHScenesSerializer;
import com.philips.lighting.hue.sdk.clip.serialisation.PHSchedulesSerializer;
import com.philips.lighting.hue.sdk.clip.serialisation.PHSensorSerializer;

/**
 * Hands out the serializers for the API version of the bridge last connected (set by PHHueSDK from
 * its configuration). Only scenes differ between versions: version 2 scenes from API 1.11 on.
 */
public final class PHBridgeVersionManager {
    private static final PHBridgeVersionManager INSTANCE = new PHBridgeVersionManager();

    private final PHLightSerializer lightSerializer = new PHLightSerializer();
    private final PHSchedulesSerializer schedulesSerializer = new PHSchedulesSerializer(lightSerializer);
    private final PHBridgeConfigurationSerializer configurationSerializer = new PHBridgeConfigurationSerializer();
    private final PHSensorSerializer sensorSerializer = new PHSensorSerializer();
    private final PHRulesSerializer rulesSerializer = new PHRulesSerializer();
    private volatile PHScenesSerializer scenesSerializer = new PHScenesSerializer(false);

    private PHBridgeVersionManager() {
    }

    public static PHBridgeVersionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the "apiversion" of the bridge's configuration, e.g. "1.16.0"; null keeps version 1.
     */
    public void setAPIVersion(String apiVersion) {
        boolean version2 = false;
        if (apiVersion != null) {
            String[] parts = apiVersion.split("\\.");
            try {
                int major = Integer.parseInt(parts[0]);
                int minor = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
                version2 = major > 1 || (major == 1 && minor >= 11);
            } catch (NumberFormatException e) {
                version2 = false;
            }
        }
        scenesSerializer = new PHScenesSerializer(version2);
    }

    public PHLightSerializer getLightSerializer() {
        return lightSerializer;
    }

    public PHSchedulesSerializer getSchedulesSerializer() {
        return schedulesSerializer;
    }

    public PHScenesSerializer getScenesSerializer() {
        return scenesSerializer;
    }

    public PHBridgeConfigurationSerializer getBridgeConfigurationSerializer() {
        return configurationSerializer;
    }

    public PHSensorSerializer getSensorSerializer() {
        return sensorSerializer;
    }

    public PHRulesSerializer getRulesSerializer() {
        return rulesSerializer;
    }
}
