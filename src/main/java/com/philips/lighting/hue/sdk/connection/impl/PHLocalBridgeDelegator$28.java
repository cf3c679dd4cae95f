/*
 * Sends the configuration part of a sensor to sensors/<identifier>/config from a worker thread. It
 * follows the same steps as the state update but uses updateSensorConfigurationPacket and
 * doLocalSensorConfigUpdate. A null sensor is rejected with error 23 before any address is built.
 * A null reply is error 46, and a bridge error reports only its first entry. A clean reply updates
 * the local configuration, then notifies the cache change and passes the success map to
 * notifyBridgeAPIStateUpdate.
 */
package com.philips.lighting.hue.sdk.connection.impl;

import com.philips.lighting.hue.listener.PHSensorListener;
import com.philips.lighting.hue.sdk.PHMessageType;
import com.philips.lighting.hue.sdk.bridge.impl.PHBridgeImpl;
import com.philips.lighting.hue.sdk.clip.serialisation.PHCLIPParserBase;
import com.philips.lighting.hue.sdk.fbp.PHBridgeVersionManager;
import com.philips.lighting.hue.sdk.notification.impl.PHNotificationManagerImpl;
import com.philips.lighting.model.PHHueError;
import com.philips.lighting.model.sensor.PHSensor;

import java.util.List;
import java.util.Map;

class PHLocalBridgeDelegator$28 extends Thread {
    final PHLocalBridgeDelegator this$0;
    final PHBridgeImpl val$bridge;
    final PHNotificationManagerImpl val$notificationManager;
    final PHSensor val$sen;
    final PHSensorListener val$sensorListener;

    PHLocalBridgeDelegator$28(PHLocalBridgeDelegator pHLocalBridgeDelegator, PHSensor pHSensor, PHNotificationManagerImpl pHNotificationManagerImpl, PHSensorListener pHSensorListener, PHBridgeImpl pHBridgeImpl) {
        this.this$0 = pHLocalBridgeDelegator;
        this.val$sen = pHSensor;
        this.val$notificationManager = pHNotificationManagerImpl;
        this.val$sensorListener = pHSensorListener;
        this.val$bridge = pHBridgeImpl;
    }

    public void run() {
        // This guard is needed because the address below is built outside the try, so a null
        // sensor would otherwise throw out of run and reach no listener.
        if (this.val$sen == null) {
            if (this.val$notificationManager != null) {
                this.val$notificationManager.notifyBridgeAPIError(this.val$sensorListener, 23, "Input parameter can't be null");
                return;
            }
            return;
        }
        String str = "sensors/";
        StringBuilder strBuff = this.this$0.buildHttpAddress();
        strBuff.append(str);
        // The identifier is appended unchecked, so a null one becomes the text null in the
        // address.
        strBuff.append(this.val$sen.getIdentifier());
        strBuff.append("/config");
        try {
            // The configuration packet is built inside the same try statement, so a serializer
            // failure is reported as error 42 before anything is sent.
            String response = this.this$0.getConnectionObject().putData(PHBridgeVersionManager.getInstance().getSensorSerializer().updateSensorConfigurationPacket(this.val$sen).toString(), strBuff.toString());
            if (response == null) {
                if (this.val$notificationManager != null) {
                    this.val$notificationManager.notifyBridgeAPIError(this.val$sensorListener, 46, "Unsupported Response from Bridge");
                    return;
                }
                return;
            }
            PHCLIPParserBase lightParser = PHCLIPParserBase.getInstance();
            List<PHHueError> errorList = lightParser.parseError(response);
            // Only the first error reaches the listener, and doLocalSensorConfigUpdate is skipped.
            if (errorList.size() != 0) {
                PHHueError error = errorList.get(0);
                if (this.val$notificationManager != null) {
                    this.val$notificationManager.notifyBridgeAPIError(this.val$sensorListener, error.getCode(), error.getMessage());
                    return;
                }
                return;
            }
            Map<String, String> successObject = lightParser.parseSuccess(response);
            // The local configuration update runs before the cache notification, so listeners
            // reacting to SENSOR_CACHE_UPDATED read the new values.
            this.this$0.doLocalSensorConfigUpdate(this.val$sen, this.val$bridge, successObject);
            if (this.val$notificationManager != null) {
                this.val$notificationManager.notifyCacheUpdated(PHMessageType.SENSOR_CACHE_UPDATED.intValue(), this.val$bridge);
            }
            if (this.val$notificationManager != null) {
                // errorList is always empty at this point, because any error returned earlier; the
                // callback receives it beside the success map.
                this.val$notificationManager.notifyBridgeAPIStateUpdate(this.val$sensorListener, successObject, errorList);
            }
        } catch (Exception e) {
            if (this.val$notificationManager != null) {
                // Any exception, including one thrown by doLocalSensorConfigUpdate, becomes error
                // 42 with the exception message.
                this.val$notificationManager.notifyBridgeAPIError(this.val$sensorListener, 42, e.getMessage());
            }
        }
    }
}
