// Stand-in for the Philips Hue SDK (not served): passes SDK events to the registered listeners and
// request results to each request's listener.
package com.philips.lighting.hue.sdk.notification.impl;

import com.philips.lighting.hue.listener.PHBridgeAPIListener;
import com.philips.lighting.hue.listener.PHBridgeConfigurationListener;
import com.philips.lighting.hue.listener.PHLightListener;
import com.philips.lighting.hue.listener.PHRuleListener;
import com.philips.lighting.hue.listener.PHScheduleListener;
import com.philips.lighting.hue.listener.PHSensorListener;
import com.philips.lighting.hue.sdk.PHAccessPoint;
import com.philips.lighting.hue.sdk.PHNotificationManager;
import com.philips.lighting.hue.sdk.PHSDKListener;
import com.philips.lighting.model.PHBridge;
import com.philips.lighting.model.PHBridgeConfiguration;
import com.philips.lighting.model.PHBridgeResource;
import com.philips.lighting.model.PHHueError;
import com.philips.lighting.model.PHHueParsingError;
import com.philips.lighting.model.PHSchedule;
import com.philips.lighting.model.rule.PHRule;
import com.philips.lighting.model.sensor.PHSensor;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's notification manager. Events reach every registered PHSDKListener; request results
 * reach the request's own listener, when there is one. Also tracks whether a light or sensor
 * search is running.
 */
public final class PHNotificationManagerImpl implements PHNotificationManager {
    private final List<PHSDKListener> sdkListeners = new CopyOnWriteArrayList<PHSDKListener>();
    private volatile boolean searchRunning;

    @Override
    public void registerSDKListener(PHSDKListener listener) {
        if (listener != null && !sdkListeners.contains(listener)) {
            sdkListeners.add(listener);
        }
    }

    @Override
    public void unregisterSDKListener(PHSDKListener listener) {
        sdkListeners.remove(listener);
    }

    // ------------------------------ SDK events ------------------------------

    /**
     * Each listener gets its own copy of the list, safe to change from several threads.
     */
    public void notifyAccessPointsFound(List<PHAccessPoint> accessPoints) {
        for (PHSDKListener listener : sdkListeners) {
            listener.onAccessPointsFound(new CopyOnWriteArrayList<PHAccessPoint>(accessPoints));
        }
    }

    public void notifyAuthenticationRequired(PHAccessPoint accessPoint) {
        for (PHSDKListener listener : sdkListeners) {
            listener.onAuthenticationRequired(accessPoint);
        }
    }

    public void notifyBridgeConnected(PHBridge bridge, String username) {
        for (PHSDKListener listener : sdkListeners) {
            listener.onBridgeConnected(bridge, username);
        }
    }

    public void notifyCacheUpdated(int messageType, PHBridge bridge) {
        List<Integer> types = Collections.singletonList(Integer.valueOf(messageType));
        for (PHSDKListener listener : sdkListeners) {
            listener.onCacheUpdated(types, bridge);
        }
    }

    public void notifyConnectionLost(PHAccessPoint accessPoint) {
        for (PHSDKListener listener : sdkListeners) {
            listener.onConnectionLost(accessPoint);
        }
    }

    public void notifyConnectionResumed(PHBridge bridge) {
        for (PHSDKListener listener : sdkListeners) {
            listener.onConnectionResumed(bridge);
        }
    }

    public void notifySDKError(int code, String message) {
        for (PHSDKListener listener : sdkListeners) {
            listener.onError(code, message);
        }
    }

    public void notifyParsingErrors(List<PHHueParsingError> parsingErrors) {
        for (PHSDKListener listener : sdkListeners) {
            listener.onParsingErrors(parsingErrors);
        }
    }

    // ------------------------------ request results ------------------------------

    public void notifyBridgeAPIError(PHBridgeAPIListener listener, int code, String message) {
        if (listener != null) {
            listener.onError(code, message);
        }
    }

    public void notifyBridgeAPISuccess(PHBridgeAPIListener listener) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void notifyBridgeAPIStateUpdate(PHBridgeAPIListener listener, Map<String, String> successAttributes,
            List<PHHueError> errorList) {
        if (listener != null) {
            listener.onStateUpdate(successAttributes, errorList);
        }
    }

    public void notifyBridgeConfigReceived(PHBridgeConfigurationListener listener, PHBridgeConfiguration config) {
        if (listener != null) {
            listener.onReceivingConfiguration(config);
        }
    }

    public void notifyScheduleCreated(PHScheduleListener listener, PHSchedule schedule) {
        if (listener != null) {
            listener.onScheduleCreated(schedule);
        }
    }

    public void notifyRuleDetails(PHRuleListener listener, PHRule rule) {
        if (listener != null) {
            listener.onRuleReceived(rule);
        }
    }

    public void notifySensorDetails(PHSensorListener listener, PHSensor sensor) {
        if (listener != null) {
            listener.onSensorReceived(sensor);
        }
    }

    // ------------------------------ searches ------------------------------

    public void startSearchNotification() {
        searchRunning = true;
    }

    public boolean isSearchRunning() {
        return searchRunning;
    }

    /**
     * With finished set, this is the last report of the search, which then stops running.
     */
    public void notifyLightHeaders(PHLightListener listener, List<PHBridgeResource> lightHeaders, boolean finished) {
        if (finished) {
            searchRunning = false;
        }
        if (listener != null) {
            listener.onReceivingLights(lightHeaders);
            if (finished) {
                listener.onSearchComplete();
            }
        }
    }

    public void notifySensorsReceived(PHSensorListener listener, List<PHBridgeResource> sensorHeaders) {
        if (listener != null) {
            listener.onSensorsReceived(sensorHeaders);
        }
    }

    public void notifySensorSearchFinished(PHSensorListener listener) {
        searchRunning = false;
        if (listener != null) {
            listener.onSearchComplete();
        }
    }
}
