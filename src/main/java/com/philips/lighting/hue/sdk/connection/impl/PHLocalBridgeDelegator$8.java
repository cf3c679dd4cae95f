/*
 * Sends a changed bridge configuration with a PUT to the config address on a worker thread and
 * reports to a configuration listener. run serializes the configuration through the version
 * manager's configuration serializer, sends it, and parses both the errors and the success map
 * from the reply. The delegator applies the success map to the bridge cache, and a configuration
 * cache update is announced, before the error list is examined. Partial successes are therefore
 * kept even when the listener then receives an error. Only an error-free reply leads to the
 * state-update and success callbacks.
 */
package com.philips.lighting.hue.sdk.connection.impl;

import com.philips.lighting.hue.listener.PHBridgeConfigurationListener;
import com.philips.lighting.hue.sdk.PHMessageType;
import com.philips.lighting.hue.sdk.bridge.impl.PHBridgeImpl;
import com.philips.lighting.hue.sdk.clip.serialisation.PHCLIPParserBase;
import com.philips.lighting.hue.sdk.exception.PHInvalidInputException;
import com.philips.lighting.hue.sdk.fbp.PHBridgeVersionManager;
import com.philips.lighting.hue.sdk.notification.impl.PHNotificationManagerImpl;
import com.philips.lighting.hue.sdk.utilities.impl.PHLog;
import com.philips.lighting.model.PHBridgeConfiguration;
import com.philips.lighting.model.PHHueError;

import java.util.List;
import java.util.Map;

class PHLocalBridgeDelegator$8 extends Thread {
    final PHLocalBridgeDelegator delegator;
    final PHBridgeConfiguration configuration;
    final PHNotificationManagerImpl notificationManager;
    final PHBridgeConfigurationListener listener;
    final PHBridgeImpl bridge;

    PHLocalBridgeDelegator$8(PHLocalBridgeDelegator delegator, PHBridgeConfiguration configuration,
            PHNotificationManagerImpl notificationManager, PHBridgeConfigurationListener listener, PHBridgeImpl bridge) {
        this.delegator = delegator;
        this.configuration = configuration;
        this.notificationManager = notificationManager;
        this.listener = listener;
        this.bridge = bridge;
    }

    @Override
    public void run() {
        String body;
        String address;
        String response;
        PHCLIPParserBase parser;
        Map<String, String> responseList;
        List<PHHueError> errors;
        PHHueError error;

        try {
            body = PHBridgeVersionManager.getInstance().getBridgeConfigurationSerializer().updateBridgeConfigurationPacket(
                    this.configuration).toString();
            if (body == null) {
                throw new PHInvalidInputException();
            }

            // Building Address
            address = this.delegator.buildHttpAddress()
                        .append("config")
                        .toString();

            // A null reply reports code 46 with no message and leaves the cache untouched.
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
            responseList = parser.parseSuccess(response);
            // The cache is updated from whatever entries the bridge accepted before errors are
            // checked, so a reply mixing successes and errors still changes the local
            // configuration.
            this.delegator.doLocalBridgeUpdate(this.configuration,
                    responseList,
                    this.bridge
            );

            if (this.notificationManager != null) {
                // This cache notification is sent even when the same reply also carries errors.
                this.notificationManager.notifyCacheUpdated(PHMessageType.BRIDGE_CONFIGURATION_CACHE_UPDATED.intValue(),
                        this.bridge
                );
            }

            // When errors exist, the listener gets only the first one and never the state-update
            // or success callbacks.
            if (errors.size() != 0) {
                // Loading the first error
                error = errors.get(0);

                if (this.notificationManager != null) {
                    // Notifying the API Error Listener
                    this.notificationManager.notifyBridgeAPIError(this.listener,
                            error.getCode(),
                            error.getMessage()
                    );
                }
                return;
            }

            if (this.notificationManager != null) {
                // Notifying the success response from API
                this.notificationManager.notifyBridgeAPIStateUpdate(this.listener,
                        responseList,
                        errors
                );

                // Success follows the state update; errors is empty at this point.
                this.notificationManager.notifyBridgeAPISuccess(this.listener);
            }
        } catch (Exception e) {
            // The exception is logged under the fixed delegator tag only when logging is enabled,
            // and is then reported as code 42.
            if (PHLog.isLoggable()) {
                PHLog.e("PHLocalBridgeDelegator1_0", "Exception: " + e);
            }

            if (this.notificationManager != null) {
                this.notificationManager.notifyBridgeAPIError(this.listener,
                                42,
                        e.getMessage()
                );
            }
        }
    }
}
