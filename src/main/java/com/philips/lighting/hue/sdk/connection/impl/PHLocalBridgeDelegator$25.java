/*
 * Updates an existing sensor from a worker thread by PUTting the serializer's update packet for
 * val$sen to sensors/ followed by its identifier. A null reply or an error reply is reported to
 * val$sensorListener and leaves the local cache untouched. For a clean reply, the parsed success
 * map is handed to doLocalSensorUpdate, and only then do the cache-updated and success
 * notifications fire.
 */
package com.philips.lighting.hue.sdk.connection.impl;

import com.philips.lighting.hue.listener.PHSensorListener;
import com.philips.lighting.hue.sdk.PHMessageType;
import com.philips.lighting.hue.sdk.bridge.impl.PHBridgeImpl;
import com.philips.lighting.hue.sdk.clip.serialisation.PHCLIPParserBase;
import com.philips.lighting.hue.sdk.exception.PHInvalidInputException;
import com.philips.lighting.hue.sdk.fbp.PHBridgeVersionManager;
import com.philips.lighting.hue.sdk.notification.impl.PHNotificationManagerImpl;
import com.philips.lighting.model.PHHueError;
import com.philips.lighting.model.sensor.PHSensor;

import java.util.List;

class PHLocalBridgeDelegator$25 extends Thread {
    final PHLocalBridgeDelegator this$0;
    final PHBridgeImpl val$bridge;
    final PHNotificationManagerImpl val$notificationManager;
    final PHSensor val$sen;
    final PHSensorListener val$sensorListener;

    PHLocalBridgeDelegator$25(PHLocalBridgeDelegator pHLocalBridgeDelegator, PHSensor pHSensor, PHNotificationManagerImpl pHNotificationManagerImpl, PHSensorListener pHSensorListener, PHBridgeImpl pHBridgeImpl) {
        this.this$0 = pHLocalBridgeDelegator;
        this.val$sen = pHSensor;
        this.val$notificationManager = pHNotificationManagerImpl;
        this.val$sensorListener = pHSensorListener;
        this.val$bridge = pHBridgeImpl;
    }

    public void run() {
        try {
            // The packet is built before any network call, so a serializer failure reaches the
            // catch and is reported as error 42 without contacting the bridge.
            String packet = PHBridgeVersionManager.getInstance().getSensorSerializer().updateSensorPacket(this.val$sen).toString();
            if (packet == null) {
                // This exception is caught below like any other and surfaces as error 42 with its
                // message.
                throw new PHInvalidInputException();
            }
            StringBuilder strBuff = this.this$0.buildHttpAddress();
            strBuff.append("sensors/");
            // The identifier is appended as it is, so a null identifier produces the text null in
            // the address.
            strBuff.append(this.val$sen.getIdentifier());
            String response = this.this$0.getConnectionObject().putData(packet, strBuff.toString());
            // A null reply is reported as error 46 with no message.
            if (response == null) {
                if (this.val$notificationManager != null) {
                    this.val$notificationManager.notifyBridgeAPIError(this.val$sensorListener, 46, null);
                    return;
                }
                return;
            }
            PHCLIPParserBase lightParser = PHCLIPParserBase.getInstance();
            List<PHHueError> errorList = lightParser.parseError(response);
            // Only the first bridge error is reported, and doLocalSensorUpdate is not reached.
            if (errorList.size() != 0) {
                PHHueError error = errorList.get(0);
                if (this.val$notificationManager != null) {
                    this.val$notificationManager.notifyBridgeAPIError(this.val$sensorListener, error.getCode(), error.getMessage());
                    return;
                }
                return;
            }
            // The success map goes to doLocalSensorUpdate together with the sensor and bridge. The
            // cache notification follows it, so listeners that react to it see the updated cache.
            this.this$0.doLocalSensorUpdate(this.val$sen, this.val$bridge, lightParser.parseSuccess(response));
            if (this.val$notificationManager != null) {
                this.val$notificationManager.notifyCacheUpdated(PHMessageType.SENSOR_CACHE_UPDATED.intValue(), this.val$bridge);
            }
            if (this.val$notificationManager != null) {
                this.val$notificationManager.notifyBridgeAPISuccess(this.val$sensorListener);
            }
        } catch (Exception e) {
            // Exceptions from the serializer, the connection or the parser all become error 42
            // with the exception message.
            if (this.val$notificationManager != null) {
                this.val$notificationManager.notifyBridgeAPIError(this.val$sensorListener, 42, e.getMessage());
            }
        }
    }
}
