/*
 * Removes a username from the bridge whitelist with a DELETE on config/whitelist/<username> on a
 * worker thread and reports to a configuration listener. A null reply reports code 46, and an
 * error list reports its first entry. Anything else counts as success: no success marker is
 * checked and no cache is changed. Exceptions are logged when logging is enabled and reported as
 * code 42.
 */
package com.philips.lighting.hue.sdk.connection.impl;

import com.philips.lighting.hue.listener.PHBridgeConfigurationListener;
import com.philips.lighting.hue.sdk.clip.serialisation.PHCLIPParserBase;
import com.philips.lighting.hue.sdk.notification.impl.PHNotificationManagerImpl;
import com.philips.lighting.hue.sdk.utilities.impl.PHLog;
import com.philips.lighting.model.PHHueError;

import java.util.List;

class PHLocalBridgeDelegator$9 extends Thread {
    final PHLocalBridgeDelegator delegator;
    final String username;
    final PHNotificationManagerImpl notificationManager;
    final PHBridgeConfigurationListener listener;

    PHLocalBridgeDelegator$9(PHLocalBridgeDelegator delegator, String username,
            PHNotificationManagerImpl notificationManager, PHBridgeConfigurationListener listener) {
        this.delegator = delegator;
        this.username = username;
        this.notificationManager = notificationManager;
        this.listener = listener;
    }

    @Override
    public void run() {
        String address;
        String response;
        List<PHHueError> errors;
        PHHueError error;

        try {
            // The username is appended as given, with no encoding, so any characters in it go into
            // the request path unchanged.
            address = this.delegator.buildHttpAddress()
                    .append("config/whitelist/")
                    .append(this.username)
                    .toString();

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

            errors = PHCLIPParserBase.getInstance().parseError(response);
            // A reply with several errors still yields a single callback, built from the first
            // error only.
            if (errors.size() != 0) {
                // Try to load the first Error from the error List
                error = errors.get(0);

                // Try to load the error information, i.e. error code and error message, into the
                // Bridge Configuration API callback.
                if (this.notificationManager != null) {
                    this.notificationManager.notifyBridgeAPIError(this.listener,
                            error.getCode(),
                            error.getMessage()
                    );
                }
                return;
            }

            // A reply without errors counts as success even if it has no success entry, unlike the
            // group delete, which calls parseIsSuccess.
            if (this.notificationManager != null) {
                this.notificationManager.notifyBridgeAPISuccess(this.listener);
            }
        } catch (Exception e) {
            // Logging happens before the listener is notified and only when logging is enabled.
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
