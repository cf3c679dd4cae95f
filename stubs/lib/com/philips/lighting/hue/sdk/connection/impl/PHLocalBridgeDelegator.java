// Stand-in for the Philips Hue SDK (not served): sends one bridge's requests. Each request runs on
// one of the worker threads in the app's own com.philips.lighting.hue.sdk.connection.impl files;
// this class starts them and gives them the address, the connection and the local cache updates.
package com.philips.lighting.hue.sdk.connection.impl;

import com.philips.lighting.hue.listener.PHBridgeConfigurationListener;
import com.philips.lighting.hue.listener.PHGroupListener;
import com.philips.lighting.hue.listener.PHLightListener;
import com.philips.lighting.hue.listener.PHRuleListener;
import com.philips.lighting.hue.listener.PHSceneListener;
import com.philips.lighting.hue.listener.PHScheduleListener;
import com.philips.lighting.hue.listener.PHSensorListener;
import com.philips.lighting.hue.sdk.bridge.impl.PHBridgeImpl;
import com.philips.lighting.hue.sdk.clip.serialisation.PHCLIPParserBase;
import com.philips.lighting.hue.sdk.notification.impl.PHNotificationManagerImpl;
import com.philips.lighting.hue.sdk.util.PHHueCountTimer;
import com.philips.lighting.model.PHBridgeConfiguration;
import com.philips.lighting.model.PHBridgeResourcesCache;
import com.philips.lighting.model.PHHueError;
import com.philips.lighting.model.PHLightState;
import com.philips.lighting.model.PHScene;
import com.philips.lighting.model.PHSchedule;
import com.philips.lighting.model.rule.PHRule;
import com.philips.lighting.model.sensor.PHSensor;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The local (same network) connection to one bridge at http://<ip>/api/<username>/. Every public
 * request returns at once; its result reaches the listener from a worker thread.
 */
public class PHLocalBridgeDelegator {
    /** How long a software update is polled for, in ms. */
    private static final long SOFTWARE_UPDATE_TIME = 600000L;
    /** Wait between software update polls, in ms. */
    private static final long SOFTWARE_UPDATE_POLL = 30000L;

    private final String ipAddress;
    private final String username;
    private final PHNotificationManagerImpl notificationManager;
    private final PHHueHttpConnection connection = new PHHueHttpConnection();
    /** The running light or sensor search poll. */
    PHHueCountTimer timer;
    /** The running software update poll. */
    PHHueCountTimer softwareUpdateTimer;

    public PHLocalBridgeDelegator(String ipAddress, String username, PHNotificationManagerImpl notificationManager) {
        this.ipAddress = ipAddress;
        this.username = username;
        this.notificationManager = notificationManager;
    }

    // ------------------------------ requests ------------------------------

    /**
     * Recalls a scene with PUT groups/<group>/action {"scene": id}.
     */
    public void activateScene(final String sceneIdentifier, final String groupIdentifier,
            final PHSceneListener listener) {
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    body.put("scene", sceneIdentifier);
                    String address = buildHttpAddress().append("groups/").append(groupIdentifier)
                            .append("/action").toString();
                    String response = connection.putData(body.toString(), address);
                    if (response == null) {
                        notificationManager.notifyBridgeAPIError(listener, PHHueError.NO_CONNECTION, null);
                        return;
                    }
                    PHCLIPParserBase parser = PHCLIPParserBase.getInstance();
                    List<PHHueError> errorList = parser.parseError(response);
                    if (errorList.size() != 0) {
                        PHHueError error = errorList.get(0);
                        notificationManager.notifyBridgeAPIError(listener, error.getCode(), error.getMessage());
                        return;
                    }
                    notificationManager.notifyBridgeAPIStateUpdate(listener, parser.parseSuccess(response), errorList);
                    notificationManager.notifyBridgeAPISuccess(listener);
                } catch (Exception e) {
                    notificationManager.notifyBridgeAPIError(listener, PHHueError.INTERNAL_ERROR, e.getMessage());
                }
            }
        }.start();
    }

    public void deleteGroup(String groupIdentifier, PHGroupListener listener, PHBridgeImpl bridge) {
        new PHLocalBridgeDelegator$5(this, groupIdentifier, notificationManager, listener, bridge).start();
    }

    public void setLightStateForGroup(String groupIdentifier, PHLightState state, PHGroupListener listener,
            PHBridgeImpl bridge) {
        new PHLocalBridgeDelegator$6(this, state, groupIdentifier, notificationManager, listener, bridge).start();
    }

    public void getBridgeConfigurations(PHBridgeConfigurationListener listener, PHBridgeImpl bridge) {
        new PHLocalBridgeDelegator$7(this, notificationManager, listener).start();
    }

    public void updateBridgeConfigurations(PHBridgeConfiguration configuration, PHBridgeConfigurationListener listener,
            PHBridgeImpl bridge) {
        new PHLocalBridgeDelegator$8(this, configuration, notificationManager, listener, bridge).start();
    }

    public void removeUsername(String username, PHBridgeConfigurationListener listener) {
        new PHLocalBridgeDelegator$9(this, username, notificationManager, listener).start();
    }

    public void findNewLights(PHLightListener listener) {
        new LightSearchThread(this, notificationManager, listener).start();
    }

    public void findNewSensors(List<String> serials, PHSensorListener listener) {
        new PHLocalBridgeDelegator$23(this, notificationManager, serials, listener).start();
    }

    public void createSensor(PHSensor sensor, PHSensorListener listener, PHBridgeImpl bridge) {
        new PHLocalBridgeDelegator$24(this, sensor, notificationManager, listener, bridge).start();
    }

    public void updateSensor(PHSensor sensor, PHSensorListener listener, PHBridgeImpl bridge) {
        new PHLocalBridgeDelegator$25(this, sensor, notificationManager, listener, bridge).start();
    }

    public void deleteSensor(String sensorIdentifier, PHSensorListener listener, PHBridgeImpl bridge) {
        new PHLocalBridgeDelegator$26(this, sensorIdentifier, notificationManager, listener, bridge).start();
    }

    public void updateSensorState(PHSensor sensor, PHSensorListener listener, PHBridgeImpl bridge) {
        new PHLocalBridgeDelegator$27(this, sensor, notificationManager, listener, bridge).start();
    }

    public void updateSensorConfig(PHSensor sensor, PHSensorListener listener, PHBridgeImpl bridge) {
        new PHLocalBridgeDelegator$28(this, sensor, notificationManager, listener, bridge).start();
    }

    public void createRule(PHRule rule, PHRuleListener listener, PHBridgeImpl bridge) {
        new PHLocalBridgeDelegator$29(this, rule, notificationManager, listener, bridge).start();
    }

    public void saveScene(PHScene scene, boolean isModify, PHSceneListener listener, PHBridgeImpl bridge) {
        new SceneSaveThread(this, isModify, scene, notificationManager, listener, bridge).start();
    }

    public void createSchedule(PHSchedule schedule, PHScheduleListener listener, PHBridgeImpl bridge) {
        new CreateScheduleThread(this, bridge, schedule, notificationManager, listener).start();
    }

    public void updateSchedule(PHSchedule schedule, PHScheduleListener listener, PHBridgeImpl bridge) {
        new UpdateScheduleThread(this, bridge, schedule, notificationManager, listener).start();
    }

    public void deleteSchedule(String scheduleIdentifier, PHScheduleListener listener, PHBridgeImpl bridge) {
        new DeleteScheduleThread(this, scheduleIdentifier, notificationManager, listener, bridge).start();
    }

    /**
     * Asks the bridge to install its downloaded update (swupdate.updatestate 3). Once the bridge
     * accepts, its configuration is polled until it answers again, then the listener is told.
     */
    public void updateSoftware(PHBridgeConfigurationListener listener, PHBridgeImpl bridge) {
        PHBridgeConfiguration install = new PHBridgeConfiguration();
        install.setSoftwareUpdateState(3);
        updateBridgeConfigurations(install, new ConfigurationUpdateListener(this, notificationManager, listener, bridge),
                bridge);
    }

    // ------------------------------ for the worker threads ------------------------------

    /** "http://<ip>/api/<username>/", a new builder each call. */
    StringBuilder buildHttpAddress() {
        return new StringBuilder("http://").append(ipAddress).append("/api/").append(username).append('/');
    }

    PHHueHttpConnection getConnectionObject() {
        return connection;
    }

    /** The whitelist entry a schedule's command runs as: the bridge's logged-in user. */
    String getOwner(PHBridgeImpl bridge, PHSchedule schedule) {
        return bridge.getResourceCache().getBridgeConfiguration().getUsername();
    }

    /** The start of a schedule command's address, "/api/<owner>/". */
    StringBuilder buildScheduleCommand(String owner) {
        return new StringBuilder("/api/").append(owner).append('/');
    }

    /**
     * Starts a light search (POST lights). True when the bridge accepted it; otherwise the error
     * has gone to the listener.
     */
    boolean searchLights(PHNotificationManagerImpl manager, PHLightListener listener) {
        return startSearch(manager, listener, "lights", "");
    }

    /**
     * Starts a sensor search (POST sensors), for the given serial numbers when there are any.
     */
    boolean searchSensorsWithSerials(PHNotificationManagerImpl manager, List serials, PHSensorListener listener) {
        String body = "";
        if (serials != null && !serials.isEmpty()) {
            try {
                body = new JSONObject().put("deviceid", new JSONArray(serials)).toString();
            } catch (Exception e) {
                notifyError(manager, listener, PHHueError.INVALID_INPUT, e.getMessage());
                return false;
            }
        }
        return startSearch(manager, listener, "sensors", body);
    }

    private boolean startSearch(PHNotificationManagerImpl manager,
            com.philips.lighting.hue.listener.PHBridgeAPIListener listener, String resource, String body) {
        String response = connection.postData(body, buildHttpAddress().append(resource).toString());
        if (response == null) {
            notifyError(manager, listener, PHHueError.NO_CONNECTION, null);
            return false;
        }
        try {
            List<PHHueError> errorList = PHCLIPParserBase.getInstance().parseError(response);
            if (errorList.size() != 0) {
                notifyError(manager, listener, errorList.get(0).getCode(), errorList.get(0).getMessage());
                return false;
            }
            return true;
        } catch (Exception e) {
            notifyError(manager, listener, PHHueError.INTERNAL_ERROR, e.getMessage());
            return false;
        }
    }

    private static void notifyError(PHNotificationManagerImpl manager,
            com.philips.lighting.hue.listener.PHBridgeAPIListener listener, int code, String message) {
        if (manager != null) {
            manager.notifyBridgeAPIError(listener, code, message);
        }
    }

    /**
     * Polls the configuration until the bridge answers again after an update.
     */
    void getSoftwareUpdateStatus(PHBridgeConfigurationListener listener, PHBridgeImpl bridge) {
        if (softwareUpdateTimer != null && softwareUpdateTimer.isRunning()) {
            softwareUpdateTimer.stop();
        }
        softwareUpdateTimer = new PHHueCountTimer(SOFTWARE_UPDATE_TIME, new SoftwareUpdatePollListener(this, listener, bridge));
        softwareUpdateTimer.start(SOFTWARE_UPDATE_POLL);
    }

    /**
     * Ends the update poll and clears the bridge's update notice (swupdate.notify); the listener
     * gets the success.
     */
    void softwareUpdateRemoveNotify(PHBridgeConfigurationListener listener, PHBridgeImpl bridge) {
        if (softwareUpdateTimer != null) {
            softwareUpdateTimer.stop();
        }
        PHBridgeConfiguration clear = new PHBridgeConfiguration();
        clear.setSoftwareUpdateNotify(Boolean.FALSE);
        updateBridgeConfigurations(clear, new ConfigurationSuccessListener(this, notificationManager, listener), bridge);
    }

    // ------------------------------ local cache ------------------------------

    void doLocalGroupDelete(String groupIdentifier, PHBridgeImpl bridge) {
        bridge.getResourceCache().getGroupStates().remove(groupIdentifier);
    }

    /**
     * Records the state as the group's once the bridge confirmed any of it; true when it did.
     */
    boolean doLocalUpdateGroupLights(PHBridgeImpl bridge, Map<String, String> successAttributes, PHLightState state,
            String groupIdentifier) {
        if (successAttributes == null || successAttributes.isEmpty()) {
            return false;
        }
        bridge.getResourceCache().getGroupStates().put(groupIdentifier, state);
        return true;
    }

    /**
     * Copies the fields the bridge confirmed ("/config/<field>") into the cached configuration.
     */
    void doLocalBridgeUpdate(PHBridgeConfiguration configuration, Map<String, String> successAttributes,
            PHBridgeImpl bridge) {
        PHBridgeConfiguration cached = bridge.getResourceCache().getBridgeConfiguration();
        for (String address : successAttributes.keySet()) {
            if (address.equals("/config/name")) {
                cached.setName(configuration.getName());
            } else if (address.equals("/config/timezone")) {
                cached.setTimeZone(configuration.getTimeZone());
            } else if (address.equals("/config/swupdate/updatestate")) {
                cached.setSoftwareUpdateState(configuration.getSoftwareUpdateState());
            } else if (address.equals("/config/swupdate/notify")) {
                cached.setSoftwareUpdateNotify(configuration.getSoftwareUpdateNotify());
            }
        }
    }

    void doLocalSceneUpdate(PHScene scene, PHBridgeImpl bridge) {
        if (scene.getSceneIdentifier() != null) {
            bridge.getResourceCache().getScenes().put(scene.getSceneIdentifier(), scene);
        }
    }

    void doLocalScheduleCreated(PHSchedule schedule, PHBridgeImpl bridge) {
        bridge.getResourceCache().getSchedules().put(schedule.getIdentifier(), schedule);
    }

    void doLocalScheduleRemove(String scheduleIdentifier, PHBridgeImpl bridge) {
        bridge.getResourceCache().getSchedules().remove(scheduleIdentifier);
    }

    /**
     * The cached schedule becomes the sent one once the bridge confirmed any of it.
     */
    void doLocalScheduleUpdate(PHSchedule schedule, PHBridgeImpl bridge, Map<String, String> successAttributes) {
        if (!successAttributes.isEmpty() && schedule.getIdentifier() != null) {
            bridge.getResourceCache().getSchedules().put(schedule.getIdentifier(), schedule);
        }
    }

    void doLocalSensorCreate(PHSensor sensor, PHBridgeImpl bridge) {
        bridge.getResourceCache().getSensors().put(sensor.getIdentifier(), sensor);
    }

    void doLocalSensorDelete(String sensorIdentifier, PHBridgeImpl bridge) {
        bridge.getResourceCache().getSensors().remove(sensorIdentifier);
    }

    void doLocalSensorUpdate(PHSensor sensor, PHBridgeImpl bridge, Map<String, String> successAttributes) {
        PHSensor cached = cachedSensor(sensor, bridge);
        if (successAttributes.containsKey("/sensors/" + sensor.getIdentifier() + "/name")) {
            cached.setName(sensor.getName());
        }
    }

    void doLocalSensorStateUpdate(PHSensor sensor, PHBridgeImpl bridge, Map<String, String> successAttributes) {
        copyConfirmed(sensor.getState(), cachedSensor(sensor, bridge).getState(),
                "/sensors/" + sensor.getIdentifier() + "/state/", successAttributes);
    }

    void doLocalSensorConfigUpdate(PHSensor sensor, PHBridgeImpl bridge, Map<String, String> successAttributes) {
        copyConfirmed(sensor.getConfig(), cachedSensor(sensor, bridge).getConfig(),
                "/sensors/" + sensor.getIdentifier() + "/config/", successAttributes);
    }

    void doLocalRuleCreate(PHRule rule, PHBridgeImpl bridge) {
        bridge.getResourceCache().getRules().put(rule.getIdentifier(), rule);
    }

    /** The cached sensor with this identifier; the given one is cached when there is none. */
    private static PHSensor cachedSensor(PHSensor sensor, PHBridgeImpl bridge) {
        PHBridgeResourcesCache cache = bridge.getResourceCache();
        PHSensor cached = cache.getSensors().get(sensor.getIdentifier());
        if (cached == null) {
            cached = sensor;
            cache.getSensors().put(sensor.getIdentifier(), sensor);
        }
        return cached;
    }

    /** Copies each attribute the bridge confirmed under the prefix from one map to the other. */
    private static void copyConfirmed(Map<String, Object> from, Map<String, Object> to, String prefix,
            Map<String, String> successAttributes) {
        if (from == to) {
            return;
        }
        for (String address : successAttributes.keySet()) {
            if (address.startsWith(prefix)) {
                String attribute = address.substring(prefix.length());
                to.put(attribute, from.get(attribute));
            }
        }
    }
}
