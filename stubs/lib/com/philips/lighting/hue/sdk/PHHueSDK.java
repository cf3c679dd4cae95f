// Stand-in for the Philips Hue SDK (not served): the SDK entry point, written from the app's calls.
// It talks plain HTTP to the bridge REST API at http://<ip>/api/...
package com.philips.lighting.hue.sdk;

import com.philips.lighting.hue.sdk.bridge.impl.PHBridgeImpl;
import com.philips.lighting.hue.sdk.clip.serialisation.PHCLIPParserBase;
import com.philips.lighting.hue.sdk.connection.impl.PHHueHttpConnection;
import com.philips.lighting.hue.sdk.fbp.PHBridgeVersionManager;
import com.philips.lighting.hue.sdk.notification.impl.PHNotificationManagerImpl;
import com.philips.lighting.model.PHBridge;
import com.philips.lighting.model.PHBridgeConfiguration;
import com.philips.lighting.model.PHHueError;
import com.philips.lighting.model.PHHueParsingError;
import com.philips.lighting.model.PHScene;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One SDK instance at a time (getInstance; destroySDK ends it). It finds bridges, logs in to them
 * (push-link: the user presses the bridge's link button), keeps the connected bridges and
 * refreshes their scene cache with a heartbeat. Results reach the listeners registered with the
 * notification manager, from worker threads.
 * <p>
 * The search has no internet discovery. It probes the addresses of bridges this process has
 * logged in to, the comma-separated addresses of the system property "hue.bridge.addresses", and,
 * when the system property "hue.discovery.url" names a local discovery service, the
 * "internalipaddress" of each entry of the JSON array that service answers.
 */
public final class PHHueSDK {
    /** getSDKService id of the bridge search (PHBridgeSearchManager). */
    public static final byte SEARCH_BRIDGE = 1;
    /** How long push-link waits for the link button, in ms. */
    private static final long PUSHLINK_TIME = 30000L;
    private static final long PUSHLINK_POLL = 1000L;

    private static PHHueSDK instance;
    /** Addresses of the bridges logged in to since the app started, kept across SDK instances. */
    private static final Set<String> KNOWN_ADDRESSES = Collections.synchronizedSet(new LinkedHashSet<String>());

    private final PHNotificationManagerImpl notificationManager = new PHNotificationManagerImpl();
    private final PHHueHttpConnection connection = new PHHueHttpConnection();
    private final PHBridgeSearchManager searchManager = new PHBridgeSearchManager(this);
    private final List<PHAccessPoint> accessPointsFound = new CopyOnWriteArrayList<PHAccessPoint>();
    private final List<PHAccessPoint> disconnectedAccessPoints = new CopyOnWriteArrayList<PHAccessPoint>();
    private final List<PHBridgeImpl> bridges = new CopyOnWriteArrayList<PHBridgeImpl>();
    private final Map<String, Long> lastHeartbeat = new ConcurrentHashMap<String, Long>();
    private final Map<String, ScheduledFuture<?>> heartbeats = new ConcurrentHashMap<String, ScheduledFuture<?>>();
    private final Set<String> lostAddresses = Collections.synchronizedSet(new LinkedHashSet<String>());
    private final Set<String> pushlinking = Collections.synchronizedSet(new LinkedHashSet<String>());
    private final ScheduledExecutorService heartbeatExecutor = Executors.newSingleThreadScheduledExecutor();
    private volatile boolean destroyed;
    private volatile PHBridge selectedBridge;
    private String appName = "";
    private String deviceName = "";

    private PHHueSDK() {
    }

    public static synchronized PHHueSDK getInstance() {
        if (instance == null) {
            instance = new PHHueSDK();
        }
        return instance;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public PHNotificationManager getNotificationManager() {
        return notificationManager;
    }

    /**
     * The service with the given id (SEARCH_BRIDGE), or null.
     */
    public Object getSDKService(byte serviceId) {
        return serviceId == SEARCH_BRIDGE ? searchManager : null;
    }

    /** The app's list of found access points; the SDK does not change it. */
    public List<PHAccessPoint> getAccessPointsFound() {
        return accessPointsFound;
    }

    /** The app's list of access points whose connection was lost. */
    public List<PHAccessPoint> getDisconnectedAccessPoint() {
        return disconnectedAccessPoints;
    }

    /** Bridge IP address to the time (ms) it last answered. */
    public Map<String, Long> getLastHeartbeat() {
        return lastHeartbeat;
    }

    public List<PHBridge> getAllBridges() {
        return new ArrayList<PHBridge>(bridges);
    }

    public boolean isAccessPointConnected(PHAccessPoint accessPoint) {
        return findBridge(accessPoint.getIpAddress()) != null;
    }

    public PHBridge getSelectedBridge() {
        return selectedBridge;
    }

    public void setSelectedBridge(PHBridge bridge) {
        selectedBridge = bridge;
    }

    /**
     * Logs in with the access point's username: onBridgeConnected, or onAuthenticationRequired
     * when it has none or the bridge does not know it, or onError.
     */
    public void connect(final PHAccessPoint accessPoint) {
        new Thread("PHConnect") {
            @Override
            public void run() {
                if (isAccessPointConnected(accessPoint)) {
                    notificationManager.notifySDKError(PHHueError.BRIDGE_ALREADY_CONNECTED, "Bridge already connected");
                } else if (accessPoint.getUsername() == null || accessPoint.getUsername().length() == 0) {
                    notificationManager.notifyAuthenticationRequired(accessPoint);
                } else {
                    login(accessPoint, accessPoint.getUsername());
                }
            }
        }.start();
    }

    /**
     * Asks the bridge for a new user (POST /api {"devicetype": "app#device"}) once a second until
     * its link button is pressed, then logs in with it. While the button is not pressed each try
     * reports error 101; after 30 s error 1158.
     */
    public void startPushlinkAuthentication(final PHAccessPoint accessPoint) {
        if (!pushlinking.add(accessPoint.getIpAddress())) {
            return;
        }
        new Thread("PHPushlink") {
            @Override
            public void run() {
                try {
                    pushlink(accessPoint);
                } finally {
                    pushlinking.remove(accessPoint.getIpAddress());
                }
            }
        }.start();
    }

    /**
     * Refreshes the bridge's scenes every interval ms, replacing an earlier heartbeat of it.
     */
    public void enableHeartbeat(final PHBridge bridge, long intervalMillis) {
        final PHBridgeImpl bridgeImpl = (PHBridgeImpl) bridge;
        String ipAddress = bridgeImpl.getResourceCache().getBridgeConfiguration().getIpAddress();
        ScheduledFuture<?> old = heartbeats.remove(ipAddress);
        if (old != null) {
            old.cancel(false);
        }
        if (destroyed) {
            return;
        }
        heartbeats.put(ipAddress, heartbeatExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                heartbeat(bridgeImpl);
            }
        }, intervalMillis, intervalMillis, TimeUnit.MILLISECONDS));
    }

    public void disableAllHeartbeat() {
        for (ScheduledFuture<?> heartbeat : heartbeats.values()) {
            heartbeat.cancel(false);
        }
        heartbeats.clear();
    }

    /**
     * Stops this instance's heartbeats and push-links; the next getInstance makes a new SDK.
     */
    public void destroySDK() {
        destroyed = true;
        disableAllHeartbeat();
        heartbeatExecutor.shutdownNow();
        bridges.clear();
        selectedBridge = null;
        synchronized (PHHueSDK.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    // ------------------------------ workers ------------------------------

    void searchBridges(boolean knownAddresses, boolean discovery) {
        Set<String> candidates = new LinkedHashSet<String>();
        if (knownAddresses) {
            synchronized (KNOWN_ADDRESSES) {
                candidates.addAll(KNOWN_ADDRESSES);
            }
            String configured = System.getProperty("hue.bridge.addresses");
            if (configured != null) {
                for (String address : configured.split(",")) {
                    if (address.trim().length() > 0) {
                        candidates.add(address.trim());
                    }
                }
            }
        }
        String discoveryUrl = System.getProperty("hue.discovery.url");
        if (discovery && discoveryUrl != null) {
            String answer = connection.getData(discoveryUrl);
            try {
                JSONArray entries = answer == null ? new JSONArray() : new JSONArray(answer);
                for (int i = 0; i < entries.length(); i++) {
                    String address = entries.getJSONObject(i).optString("internalipaddress", null);
                    if (address != null) {
                        candidates.add(address);
                    }
                }
            } catch (JSONException e) {
                notificationManager.notifyParsingErrors(Collections.singletonList(
                        new PHHueParsingError("Discovery answer: " + e.getMessage())));
            }
        }
        List<PHAccessPoint> found = new ArrayList<PHAccessPoint>();
        for (String address : candidates) {
            // The bridge's public configuration needs no user.
            String answer = connection.getData("http://" + address + "/api/config");
            if (answer == null) {
                continue;
            }
            try {
                JSONObject config = new JSONObject(answer);
                if (config.has("mac")) {
                    PHAccessPoint accessPoint = new PHAccessPoint();
                    accessPoint.setIpAddress(address);
                    accessPoint.setMacAddress(config.getString("mac"));
                    accessPoint.setBridgeId(config.optString("bridgeid", null));
                    found.add(accessPoint);
                }
            } catch (JSONException e) {
                // Not a bridge.
            }
        }
        if (destroyed) {
            return;
        }
        if (found.isEmpty()) {
            notificationManager.notifySDKError(PHHueError.NO_BRIDGE_FOUND, "No bridge found");
        } else {
            notificationManager.notifyAccessPointsFound(found);
        }
    }

    private void pushlink(PHAccessPoint accessPoint) {
        String devicetype = limit(appName, 20) + "#" + limit(deviceName, 19);
        String body;
        try {
            body = new JSONObject().put("devicetype", devicetype).toString();
        } catch (JSONException e) {
            notificationManager.notifySDKError(PHHueError.INTERNAL_ERROR, e.getMessage());
            return;
        }
        long end = System.currentTimeMillis() + PUSHLINK_TIME;
        while (!destroyed && System.currentTimeMillis() < end) {
            String answer = connection.postData(body, "http://" + accessPoint.getIpAddress() + "/api");
            if (answer != null) {
                try {
                    PHCLIPParserBase parser = PHCLIPParserBase.getInstance();
                    List<PHHueError> errors = parser.parseError(answer);
                    String username = parser.parseSuccess(answer).get("username");
                    if (username != null) {
                        login(accessPoint, username);
                        return;
                    }
                    if (!errors.isEmpty()) {
                        notificationManager.notifySDKError(errors.get(0).getCode(), errors.get(0).getMessage());
                        if (errors.get(0).getCode() != PHHueError.LINK_BUTTON_NOT_PRESSED) {
                            return;
                        }
                    }
                } catch (JSONException e) {
                    notificationManager.notifyParsingErrors(Collections.singletonList(
                            new PHHueParsingError(e.getMessage())));
                    return;
                }
            }
            try {
                Thread.sleep(PUSHLINK_POLL);
            } catch (InterruptedException e) {
                return;
            }
        }
        if (!destroyed) {
            notificationManager.notifySDKError(PHHueError.AUTHENTICATION_FAILED, "Authentication failed");
        }
    }

    /**
     * Reads /api/<username>/config. A user the bridge does not know (an error answer) needs
     * push-link; no answer is error 46.
     */
    private void login(PHAccessPoint accessPoint, String username) {
        String address = accessPoint.getIpAddress();
        String answer = connection.getData("http://" + address + "/api/" + username + "/config");
        if (destroyed) {
            return;
        }
        if (answer == null) {
            notificationManager.notifySDKError(PHHueError.NO_CONNECTION, "No connection to the bridge");
            return;
        }
        try {
            if (!PHCLIPParserBase.getInstance().parseError(answer).isEmpty()) {
                notificationManager.notifyAuthenticationRequired(accessPoint);
                return;
            }
            PHBridgeVersionManager versions = PHBridgeVersionManager.getInstance();
            PHBridgeConfiguration config = versions.getBridgeConfigurationSerializer()
                    .parseBridgeConfiguration(new JSONObject(answer));
            config.setIpAddress(address);
            config.setUsername(username);
            if (config.getMacAddress() == null) {
                config.setMacAddress(accessPoint.getMacAddress());
            }
            versions.setAPIVersion(config.getAPIVersion());
            PHBridgeImpl bridge = new PHBridgeImpl(config, notificationManager);
            refreshScenes(bridge);
            PHBridgeImpl old = findBridge(address);
            if (old != null) {
                bridges.remove(old);
            }
            bridges.add(bridge);
            KNOWN_ADDRESSES.add(address);
            accessPoint.setUsername(username);
            notificationManager.notifyBridgeConnected(bridge, username);
        } catch (JSONException e) {
            notificationManager.notifyParsingErrors(Collections.singletonList(new PHHueParsingError(e.getMessage())));
        }
    }

    /**
     * One beat: reads the scenes. A bridge that stops answering is reported lost (with error 22)
     * once, and resumed when it answers again; changed scenes update the cache.
     */
    private void heartbeat(PHBridgeImpl bridge) {
        PHBridgeConfiguration config = bridge.getResourceCache().getBridgeConfiguration();
        String address = config.getIpAddress();
        try {
            if (!refreshScenes(bridge)) {
                if (lostAddresses.add(address)) {
                    PHAccessPoint accessPoint = new PHAccessPoint();
                    accessPoint.setIpAddress(address);
                    accessPoint.setMacAddress(config.getMacAddress());
                    accessPoint.setBridgeId(config.getBridgeID());
                    accessPoint.setUsername(config.getUsername());
                    notificationManager.notifyConnectionLost(accessPoint);
                    notificationManager.notifySDKError(PHHueError.BRIDGE_NOT_RESPONDING, "Bridge not responding");
                }
                return;
            }
            lastHeartbeat.put(address, System.currentTimeMillis());
            if (lostAddresses.remove(address)) {
                notificationManager.notifyConnectionResumed(bridge);
            }
        } catch (JSONException e) {
            notificationManager.notifyParsingErrors(Collections.singletonList(new PHHueParsingError(e.getMessage())));
        }
    }

    /**
     * Reads /scenes into the bridge's cache, telling the listeners when they changed. False when
     * the bridge did not answer.
     */
    private boolean refreshScenes(PHBridgeImpl bridge) throws JSONException {
        PHBridgeConfiguration config = bridge.getResourceCache().getBridgeConfiguration();
        String answer = connection.getData("http://" + config.getIpAddress() + "/api/" + config.getUsername() + "/scenes");
        if (answer == null) {
            return false;
        }
        List<PHHueError> errors = PHCLIPParserBase.getInstance().parseError(answer);
        if (!errors.isEmpty()) {
            notificationManager.notifySDKError(errors.get(0).getCode(), errors.get(0).getMessage());
            return true;
        }
        Map<String, PHScene> scenes = PHBridgeVersionManager.getInstance().getScenesSerializer().parseScenes(answer);
        Map<String, PHScene> cached = bridge.getResourceCache().getScenes();
        if (!sameScenes(scenes, cached)) {
            cached.clear();
            cached.putAll(scenes);
            if (bridges.contains(bridge)) {
                notificationManager.notifyCacheUpdated(PHMessageType.SCENE_CACHE_UPDATED.intValue(), bridge);
            }
        }
        return true;
    }

    private static boolean sameScenes(Map<String, PHScene> a, Map<String, PHScene> b) {
        if (!a.keySet().equals(b.keySet())) {
            return false;
        }
        for (Map.Entry<String, PHScene> entry : a.entrySet()) {
            PHScene other = b.get(entry.getKey());
            String name = entry.getValue().getName();
            if (!(name == null ? other.getName() == null : name.equals(other.getName()))
                    || !entry.getValue().getLightIdentifiers().equals(other.getLightIdentifiers())) {
                return false;
            }
        }
        return true;
    }

    private PHBridgeImpl findBridge(String ipAddress) {
        for (PHBridgeImpl bridge : bridges) {
            if (bridge.getResourceCache().getBridgeConfiguration().getIpAddress().equals(ipAddress)) {
                return bridge;
            }
        }
        return null;
    }

    private static String limit(String text, int length) {
        String value = text == null ? "" : text;
        return value.length() > length ? value.substring(0, length) : value;
    }
}
