// Stand-in for the Philips Hue SDK (not served): the SDK's local copy of a bridge's resources.
package com.philips.lighting.model;

import com.philips.lighting.model.rule.PHRule;
import com.philips.lighting.model.sensor.PHSensor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the SDK knows of one bridge: its configuration, refreshed with its scenes by the heartbeat,
 * and the schedules, sensors, rules and group states that the delegator's requests created or
 * changed. Maps are keyed by resource identifier and safe to use from worker threads.
 */
public class PHBridgeResourcesCache {
    private PHBridgeConfiguration bridgeConfiguration;
    private final Map<String, PHScene> scenes = new ConcurrentHashMap<String, PHScene>();
    private final Map<String, PHSchedule> schedules = new ConcurrentHashMap<String, PHSchedule>();
    private final Map<String, PHSensor> sensors = new ConcurrentHashMap<String, PHSensor>();
    private final Map<String, PHRule> rules = new ConcurrentHashMap<String, PHRule>();
    private final Map<String, PHLightState> groupStates = new ConcurrentHashMap<String, PHLightState>();

    public PHBridgeResourcesCache(PHBridgeConfiguration bridgeConfiguration) {
        this.bridgeConfiguration = bridgeConfiguration;
    }

    public PHBridgeConfiguration getBridgeConfiguration() {
        return bridgeConfiguration;
    }

    public void setBridgeConfiguration(PHBridgeConfiguration bridgeConfiguration) {
        this.bridgeConfiguration = bridgeConfiguration;
    }

    /**
     * A new list on each call, so callers may filter it freely.
     */
    public List<PHScene> getAllScenes() {
        return new ArrayList<PHScene>(scenes.values());
    }

    public Map<String, PHScene> getScenes() {
        return scenes;
    }

    public Map<String, PHSchedule> getSchedules() {
        return schedules;
    }

    public Map<String, PHSensor> getSensors() {
        return sensors;
    }

    public Map<String, PHRule> getRules() {
        return rules;
    }

    /** The last light state applied to each group, keyed by group identifier. */
    public Map<String, PHLightState> getGroupStates() {
        return groupStates;
    }
}
