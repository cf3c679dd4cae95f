/*
 * Applies one light state to a group's action on a worker thread and reports back to a group
 * listener. run serializes the state with the light serializer from the bridge version manager,
 * PUTs it to groups/<id>/action, and parses both the error list and the success map from the
 * reply. If there are no errors, the delegator updates the cached lights from the success map. A
 * lights cache update is announced only when that call returns true. The listener then gets the
 * state-update and success callbacks.
 */
package com.philips.lighting.hue.sdk.connection.impl;

import com.philips.lighting.hue.listener.PHGroupListener;
import com.philips.lighting.hue.sdk.PHMessageType;
import com.philips.lighting.hue.sdk.bridge.impl.PHBridgeImpl;
import com.philips.lighting.hue.sdk.clip.serialisation.PHCLIPParserBase;
import com.philips.lighting.hue.sdk.fbp.PHBridgeVersionManager;
import com.philips.lighting.hue.sdk.notification.impl.PHNotificationManagerImpl;
import com.philips.lighting.model.PHHueError;
import com.philips.lighting.model.PHLightState;

import java.util.List;
import java.util.Map;

class PHLocalBridgeDelegator$6 extends Thread {
    final PHLocalBridgeDelegator delegator;
    final PHLightState state;
    final String groupIdentifier;
    final PHNotificationManagerImpl notificationManager;
    final PHGroupListener listener;
    final PHBridgeImpl bridge;

    PHLocalBridgeDelegator$6(PHLocalBridgeDelegator delegator, PHLightState state, String groupIdentifier,
            PHNotificationManagerImpl notificationManager, PHGroupListener listener, PHBridgeImpl bridge) {
        this.delegator = delegator;
        this.state = state;
        this.groupIdentifier = groupIdentifier;
        this.notificationManager = notificationManager;
        this.listener = listener;
        this.bridge = bridge;
    }

    @Override
    public void run() {
        String body;
        String address;
        String response;
        List<PHHueError> errors;
        PHCLIPParserBase parser;
        Map<String, String> responseList;
        PHHueError error;

        try {
            // The state is serialized before the address is built, so if serialization throws, no
            // request is sent and the listener gets code 42.
            body = PHBridgeVersionManager.getInstance().getLightSerializer().updateLightStatePacket(this.state)
                    .toString();

            address = this.delegator.buildHttpAddress()
                    .append("groups/")
                    .append(this.groupIdentifier)
                    .append("/action")
                    .toString();

            response = this.delegator.getConnectionObject().putData(body, address);
            if (response == null) {
                if (this.notificationManager != null) {
                    this.notificationManager.notifyBridgeAPIError(this.listener,
                            46,
                            null
                    );
                }
                return;
            }

            parser = PHCLIPParserBase.getInstance();
            errors = parser.parseError(response);
            // The success map is parsed even when errors are present, but it is used only when the
            // error list is empty.
            responseList = parser.parseSuccess(response);
            // Any error, even alongside successes, stops the run before the cache is touched; only
            // the first error is reported.
            if (errors.size() != 0) {
                error = errors.get(0);

                if (this.notificationManager != null) {
                    this.notificationManager.notifyBridgeAPIError(this.listener,
                            error.getCode(),
                            error.getMessage()
                    );
                }
                return;
            }

            // The delegator's update always runs once the error check passes; only the cache
            // notification depends on its boolean result.
            if (this.delegator.doLocalUpdateGroupLights(this.bridge,
                    responseList,
                    this.state,
                    this.groupIdentifier)
                    && this.notificationManager != null) {
                this.notificationManager.notifyCacheUpdated(PHMessageType.LIGHTS_CACHE_UPDATED.intValue(),
                        this.bridge
                );
            }

            if (this.notificationManager != null) {
                // The state-update callback comes before the success callback; errors is always
                // empty here because a non-empty list returned earlier.
                this.notificationManager.notifyBridgeAPIStateUpdate(this.listener,
                        responseList,
                        errors
                );
                this.notificationManager.notifyBridgeAPISuccess(this.listener);
            }
        } catch (Exception e) {
            if (this.notificationManager != null) {
                this.notificationManager.notifyBridgeAPIError(this.listener,
                        42,
                        e.getMessage()
                );
            }
        }
    }
}
