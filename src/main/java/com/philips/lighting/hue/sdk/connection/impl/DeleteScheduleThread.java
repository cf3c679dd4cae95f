/*
 * Deletes one schedule on the bridge from its own thread. run sends a delete to
 * schedules/<identifier> and checks the reply first for errors, then for a success marker. Only
 * after both checks pass does it remove the schedule from the local cache through the delegator,
 * notify the cache update and then report plain API success. Any exception, including one from
 * building the address or connecting, is reported with code 42.
 */
package com.philips.lighting.hue.sdk.connection.impl;

import com.philips.lighting.hue.listener.PHScheduleListener;
import com.philips.lighting.hue.sdk.PHMessageType;
import com.philips.lighting.hue.sdk.bridge.impl.PHBridgeImpl;
import com.philips.lighting.hue.sdk.clip.serialisation.PHCLIPParserBase;
import com.philips.lighting.hue.sdk.notification.impl.PHNotificationManagerImpl;
import com.philips.lighting.model.PHHueError;

import java.util.List;

class DeleteScheduleThread extends Thread {

	final PHLocalBridgeDelegator delegator;
	final String scheduleIdentifier;
	final PHNotificationManagerImpl notificationManager;
	final PHScheduleListener listener;
	final PHBridgeImpl bridge;
	
	DeleteScheduleThread(PHLocalBridgeDelegator delegator, String scheduleIdentifier, PHNotificationManagerImpl notificationManager, PHScheduleListener listener, PHBridgeImpl bridge) {
		this.delegator = delegator;
		this.scheduleIdentifier = scheduleIdentifier;
		this.notificationManager = notificationManager;
		this.listener = listener;
		this.bridge = bridge;
	}

	public void run() {
        try {
            StringBuilder httpAddress = this.delegator.buildHttpAddress();
            httpAddress.append("schedules/").append(this.scheduleIdentifier);

            // A null reply from deleteData is reported with code 46 and no message.
            String response = this.delegator.getConnectionObject().deleteData(httpAddress.toString());
            if (response == null) {
                if (this.notificationManager != null) {
                    this.notificationManager.notifyBridgeAPIError(listener, 46, null);
                }
                return;
            }

            PHCLIPParserBase parser = PHCLIPParserBase.getInstance();
            List<PHHueError> errorList = parser.parseError(response);

            // Errors take precedence over the success check, and only the first one is forwarded.
            if (errorList.size() != 0) {
                PHHueError error = errorList.get(0);
                if (this.notificationManager != null) {
                    this.notificationManager.notifyBridgeAPIError(listener, error.getCode(), error.getMessage());
                }
                return;
            }

            // A reply with neither errors nor a success marker is reported with code 52, and the
            // local schedule is kept.
            if (!parser.parseIsSuccess(response)) {
                if (this.notificationManager != null) {
                    this.notificationManager.notifyBridgeAPIError(listener, 52, "Unable to parse response");
                }
                return;
            }

            // The cache changes only after the bridge has confirmed the delete, so any failed
            // request leaves the local schedule in place.
            this.delegator.doLocalScheduleRemove(this.scheduleIdentifier, this.bridge);

            if (this.notificationManager != null) {
                this.notificationManager.notifyCacheUpdated(PHMessageType.SCHEDULES_CACHE_UPDATED.intValue(), this.bridge);
            }
            if (this.notificationManager != null)
                this.notificationManager.notifyBridgeAPISuccess(listener);
        } catch (Exception e) {
            if (this.notificationManager != null)
                this.notificationManager.notifyBridgeAPIError(listener, 42, e.getMessage());
        }
	}

}
