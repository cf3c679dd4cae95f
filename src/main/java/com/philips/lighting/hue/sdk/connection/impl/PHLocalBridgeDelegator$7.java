/*
 * Fetches the bridge configuration with a GET on the config address on a worker thread and passes
 * the parsed result to a configuration listener. Failures are reported in three stages: no reply,
 * an error list in the reply, or any exception. Each goes through notifyBridgeAPIError, and the
 * configuration callback is reached only when none of them occurs. No cache is updated here; the
 * parsed configuration goes only to the listener.
 */
package com.philips.lighting.hue.sdk.connection.impl;

import com.philips.lighting.hue.listener.PHBridgeConfigurationListener;
import com.philips.lighting.hue.sdk.clip.serialisation.PHCLIPParserBase;
import com.philips.lighting.hue.sdk.fbp.PHBridgeVersionManager;
import com.philips.lighting.hue.sdk.notification.impl.PHNotificationManagerImpl;
import com.philips.lighting.model.PHBridgeConfiguration;
import com.philips.lighting.model.PHHueError;

import java.util.List;

import org.json.JSONObject;

class PHLocalBridgeDelegator$7 extends Thread {
    final PHLocalBridgeDelegator delegator;
    final PHNotificationManagerImpl notificationManager;
    final PHBridgeConfigurationListener listener;

    PHLocalBridgeDelegator$7(PHLocalBridgeDelegator delegator,
                             PHNotificationManagerImpl notificationManager, PHBridgeConfigurationListener listener) {
        this.delegator = delegator;
        this.notificationManager = notificationManager;
        this.listener = listener;
    }

    @Override
    public void run() {
        String address;
        String response;
        List<PHHueError> errors;
        JSONObject dataPacket;
        PHBridgeConfiguration bridgeConfiguration;
        PHHueError error;

        try {
            address = this.delegator.buildHttpAddress()
                    .append("config")
                    .toString();

            // A null reply ends the request with code 46 and no message.
            response = this.delegator.getConnectionObject().getData(address);
            if (response == null) {
                if (this.notificationManager != null) {
                    this.notificationManager.notifyBridgeAPIError(this.listener,
                            46,
                            null
                    );
                }
                return;
            }

            errors = PHCLIPParserBase.getInstance().parseError(response);
            // Only the first error in the list is passed on, and the reply is not parsed as a
            // configuration.
            if (errors.size() != 0) {
                error = errors.get(0);

                if (this.notificationManager != null) {
                    this.notificationManager.notifyBridgeAPIError(this.listener,
                            error.getCode(),
                            error.getMessage());
                }
                return;
            }

            // Parse the raw response as a JSON object before handing it to the configuration serializer
            dataPacket = new JSONObject(response);
            // A reply that is not a JSON object makes the JSONObject constructor above throw,
            // which ends in the code 42 branch instead of this parse.
            bridgeConfiguration = PHBridgeVersionManager.getInstance().
                    getBridgeConfigurationSerializer().parseBridgeConfiguration(dataPacket);

            if (this.notificationManager != null) {
                this.notificationManager.notifyBridgeConfigReceived(this.listener,
                        bridgeConfiguration
                );
            }

        } catch (Exception e) {
            // Exceptions are not logged here; they reach the listener only as code 42 with the
            // exception message.
            if (this.notificationManager != null) {

                this.notificationManager.notifyBridgeAPIError(this.listener,
                        42,
                        e.getMessage()
                );
            }
        }
    }
}
