/*
 * Deletes a sensor by identifier from a worker thread by sending a DELETE for sensors/ plus
 * val$identifier, then reads the reply in three steps. Bridge errors come first, and only the
 * first one is reported. A reply the parser accepts as a success removes the sensor from the local
 * cache through doLocalSensorDelete and then sends the cache-updated and success notifications.
 * Any other reply is reported as error 52. Unlike create and update, the outcome here rests on
 * parseIsSuccess rather than on the contents of a success map.
 */
package com.philips.lighting.hue.sdk.connection.impl;

import com.philips.lighting.hue.listener.PHSensorListener;
import com.philips.lighting.hue.sdk.PHMessageType;
import com.philips.lighting.hue.sdk.bridge.impl.PHBridgeImpl;
import com.philips.lighting.hue.sdk.clip.serialisation.PHCLIPParserBase;
import com.philips.lighting.hue.sdk.notification.impl.PHNotificationManagerImpl;
import com.philips.lighting.model.PHHueError;

import java.util.List;

class PHLocalBridgeDelegator$26 extends Thread {
    final PHLocalBridgeDelegator this$0;
    final PHBridgeImpl val$bridge;
    final String val$identifier;
    final PHNotificationManagerImpl val$notificationManager;
    final PHSensorListener val$sensorListener;

    PHLocalBridgeDelegator$26(PHLocalBridgeDelegator pHLocalBridgeDelegator, String str, PHNotificationManagerImpl pHNotificationManagerImpl, PHSensorListener pHSensorListener, PHBridgeImpl pHBridgeImpl) {
        this.this$0 = pHLocalBridgeDelegator;
        this.val$identifier = str;
        this.val$notificationManager = pHNotificationManagerImpl;
        this.val$sensorListener = pHSensorListener;
        this.val$bridge = pHBridgeImpl;
    }

    public void run() {
        try {
            StringBuilder strBuff = this.this$0.buildHttpAddress();
            strBuff.append("sensors/");
            // val$identifier is appended unchecked, so null becomes the text null in the address.
            strBuff.append(this.val$identifier);
            String response = this.this$0.getConnectionObject().deleteData(strBuff.toString());
            // A null reply is error 46 with no message, and the local cache still holds the
            // sensor.
            if (response == null) {
                if (this.val$notificationManager != null) {
                    this.val$notificationManager.notifyBridgeAPIError(this.val$sensorListener, 46, null);
                    return;
                }
                return;
            }
            PHCLIPParserBase lightParser = PHCLIPParserBase.getInstance();
            List<PHHueError> errorList = lightParser.parseError(response);
            if (errorList.size() != 0) {
                PHHueError error = errorList.get(0);
                if (this.val$notificationManager != null) {
                    this.val$notificationManager.notifyBridgeAPIError(this.val$sensorListener, error.getCode(), error.getMessage());
                    return;
                }
                return;
            } else if (lightParser.parseIsSuccess(response)) {
                // The local delete runs before notifyCacheUpdated, so listeners reacting to that
                // message already see the sensor gone.
                this.this$0.doLocalSensorDelete(this.val$identifier, this.val$bridge);
                if (this.val$notificationManager != null) {
                    this.val$notificationManager.notifyCacheUpdated(PHMessageType.SENSOR_CACHE_UPDATED.intValue(), this.val$bridge);
                }
                if (this.val$notificationManager != null) {
                    this.val$notificationManager.notifyBridgeAPISuccess(this.val$sensorListener);
                    return;
                }
                return;
            } else {
                if (this.val$notificationManager != null) {
                    this.val$notificationManager.notifyBridgeAPIError(this.val$sensorListener, 52, "Unable to parse response");
                }
                return;
            }
        } catch (Exception e) {
            // Exceptions from the connection or the parser become error 42. The local cache
            // changes only if doLocalSensorDelete had already run before the exception.
            if (this.val$notificationManager != null) {
                this.val$notificationManager.notifyBridgeAPIError(this.val$sensorListener, 42, e.getMessage());
            }
        }
    }
}
