/*
 * Creates a sensor on the bridge from a worker thread. The thread serialises val$sen, POSTs it to
 * sensors/, and lets the bridge's answer decide which callback val$sensorListener receives through
 * the notification manager. On success, the last segment of the returned id is written back into
 * val$sen as its identifier. The sensor is then added to the local cache through
 * doLocalSensorCreate before the cache-updated, details and success notifications fire. Every
 * notification is skipped when the notification manager is null, so such a caller gets no
 * feedback.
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

class PHLocalBridgeDelegator$24 extends Thread {
    final PHLocalBridgeDelegator this$0;
    final PHBridgeImpl val$bridge;
    final PHNotificationManagerImpl val$notificationManager;
    final PHSensor val$sen;
    final PHSensorListener val$sensorListener;

    PHLocalBridgeDelegator$24(PHLocalBridgeDelegator pHLocalBridgeDelegator, PHSensor pHSensor, PHNotificationManagerImpl pHNotificationManagerImpl, PHSensorListener pHSensorListener, PHBridgeImpl pHBridgeImpl) {
        this.this$0 = pHLocalBridgeDelegator;
        this.val$sen = pHSensor;
        this.val$notificationManager = pHNotificationManagerImpl;
        this.val$sensorListener = pHSensorListener;
        this.val$bridge = pHBridgeImpl;
    }

    public void run() {
        try {
            String packet = PHBridgeVersionManager.getInstance().getSensorSerializer().createSensorPacket(this.val$sen).toString();
            String address = this.this$0.buildHttpAddress().append("sensors/").toString();
            String response = this.this$0.getConnectionObject().postData(packet, address);
            // A null response is reported as error 46 with no message, and the cache is left
            // alone.
            if (response == null) {
                if (this.val$notificationManager != null) {
                    this.val$notificationManager.notifyBridgeAPIError(this.val$sensorListener, 46, null);
                    return;
                }
                return;
            }
            PHCLIPParserBase lightParser = PHCLIPParserBase.getInstance();
            List<PHHueError> errorList = lightParser.parseError(response);
            // Only the first error is passed on, even when the bridge returns several.
            if (errorList.size() != 0) {
                PHHueError error = errorList.get(0);
                if (this.val$notificationManager != null) {
                    this.val$notificationManager.notifyBridgeAPIError(this.val$sensorListener, error.getCode(), error.getMessage());
                    return;
                }
                return;
            }
            String _id = (String) lightParser.parseSuccess(response).get("id");
            // A success reply without an id is reported as error 52, and val$sen keeps its old
            // identifier.
            if (_id == null) {
                if (this.val$notificationManager != null) {
                    this.val$notificationManager.notifyBridgeAPIError(this.val$sensorListener, 52, "Unable to parse response");
                }
                return;
            }
            // The id is treated as a path, and only its last segment is kept. For example,
            // "/sensors/7" splits into "", "sensors" and "7", so the identifier becomes "7". An id
            // with no slash is kept whole.
            String[] strings = _id.split("/");
            // This changes the caller's own PHSensor object, which is the same instance later
            // passed to notifySensorDetails.
            this.val$sen.setIdentifier(strings[strings.length - 1]);
            // Only the local create and the cache notification depend on a non-null identifier;
            // the details and success callbacks below are sent either way.
            if (this.val$sen.getIdentifier() != null) {
                this.this$0.doLocalSensorCreate(this.val$sen, this.val$bridge);
                if (this.val$notificationManager != null) {
                    this.val$notificationManager.notifyCacheUpdated(PHMessageType.SENSOR_CACHE_UPDATED.intValue(), this.val$bridge);
                }
            }
            if (this.val$notificationManager != null) {
                this.val$notificationManager.notifySensorDetails(this.val$sensorListener, this.val$sen);
                this.val$notificationManager.notifyBridgeAPISuccess(this.val$sensorListener);
            }
        } catch (Exception e) {
            // Any exception, including a ClassCastException if the id entry is not a String,
            // becomes error 42 carrying the exception message.
            if (this.val$notificationManager != null) {
                this.val$notificationManager.notifyBridgeAPIError(this.val$sensorListener, 42, e.getMessage());
            }
        }
    }
}
