// Stand-in for the Philips Hue SDK (not served): what a cache update concerns.
package com.philips.lighting.hue.sdk;

/**
 * Values in PHSDKListener.onCacheUpdated's list, one for each part of the bridge cache.
 */
public final class PHMessageType {
    public static final Integer LIGHTS_CACHE_UPDATED = 1;
    public static final Integer BRIDGE_CONFIGURATION_CACHE_UPDATED = 2;
    public static final Integer GROUPS_CACHE_UPDATED = 3;
    public static final Integer SCHEDULES_CACHE_UPDATED = 4;
    public static final Integer SCENE_CACHE_UPDATED = 5;
    public static final Integer SENSOR_CACHE_UPDATED = 6;
    public static final Integer RULE_CACHE_UPDATED = 7;

    private PHMessageType() {
    }
}
