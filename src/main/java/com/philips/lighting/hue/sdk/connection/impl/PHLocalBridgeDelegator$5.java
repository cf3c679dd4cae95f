/*
 * Deletes one group on the bridge on a worker thread and reports the outcome to a group listener
 * through the notification manager. run builds the groups/<id> address from the delegator's base
 * address and sends a DELETE through the delegator's connection object. It then checks the reply
 * in a fixed order: no reply, then an error list, then a success flag. Only a successful reply
 * removes the group from the local cache and announces a groups cache update before the success
 * callback.
 */
package com.philips.lighting.hue.sdk.connection.impl;

import com.philips.lighting.hue.listener.PHGroupListener;
import com.philips.lighting.hue.sdk.PHMessageType;
import com.philips.lighting.hue.sdk.bridge.impl.PHBridgeImpl;
import com.philips.lighting.hue.sdk.clip.serialisation.PHCLIPParserBase;
import com.philips.lighting.hue.sdk.notification.impl.PHNotificationManagerImpl;
import com.philips.lighting.model.PHHueError;

import java.util.List;

class PHLocalBridgeDelegator$5 extends Thread {
    final PHLocalBridgeDelegator delegator;
    final String groupIdentifier;
    final PHNotificationManagerImpl notificationManager;
    final PHGroupListener listener;
    final PHBridgeImpl bridge;

    PHLocalBridgeDelegator$5(PHLocalBridgeDelegator delegator, String groupIdentifier, PHNotificationManagerImpl notificationManager,
            PHGroupListener listener, PHBridgeImpl bridge) {
        this.delegator = delegator;
        this.groupIdentifier = groupIdentifier;
        this.notificationManager = notificationManager;
        this.listener = listener;
        this.bridge = bridge;
    }

    @Override
    public void run() {
        String address;
        String response;
        PHCLIPParserBase parser;
        List<PHHueError> errors;
        PHHueError error;

        try {
            address = this.delegator.buildHttpAddress()
                    .append("groups/")
                    .append(this.groupIdentifier)
                    .toString();

            // A null reply counts as a failed request: the listener gets code 46 with no message,
            // and nothing else runs.
            response = this.delegator.getConnectionObject().deleteData(address);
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
            // Only the first parsed error reaches the listener; any later errors are dropped and
            // the cache is left unchanged.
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

            // A reply with no errors and no success marker is reported as code 52, so the cache
            // changes only on an explicit success.
            if (parser.parseIsSuccess(response)) {
                // The group is removed from the cache before the cache-updated and success
                // notifications, so listeners see it already gone.
                this.delegator.doLocalGroupDelete(this.groupIdentifier,
                        this.bridge
                );

                if (this.notificationManager != null) {
                    this.notificationManager.notifyCacheUpdated(PHMessageType.GROUPS_CACHE_UPDATED.intValue(),
                            this.bridge
                    );
                }

                if (this.notificationManager != null) {
                    this.notificationManager.notifyBridgeAPISuccess(this.listener);
                }

            } else if (this.notificationManager != null) {
                this.notificationManager.notifyBridgeAPIError(this.listener,
                        52,
                        "Unable to parse response"
                );
            }

        } catch (Exception e) {
            // Any exception, from building the address, the request or parsing, is reported as
            // code 42 with the exception message, which may be null.
            if (this.notificationManager != null) {
                this.notificationManager.notifyBridgeAPIError(this.listener,
                        42,
                        e.getMessage()
                );
            }
        }
    }
}
