/*
 * Creates a schedule on the bridge on its own thread. run builds the command address the schedule
 * will act on, serializes the schedule with the bridge's time zone, POSTs it to schedules/ and
 * parses the reply. On success it takes the new identifier from the reply and writes it into the
 * schedule. It then stores the schedule in the local cache through the delegator and sends a
 * cache-updated notice before notifyScheduleCreated. Each failure path notifies the listener with
 * an error code and returns.
 */
package com.philips.lighting.hue.sdk.connection.impl;

import com.philips.lighting.hue.listener.PHScheduleListener;
import com.philips.lighting.hue.sdk.PHMessageType;
import com.philips.lighting.hue.sdk.bridge.impl.PHBridgeImpl;
import com.philips.lighting.hue.sdk.clip.serialisation.PHCLIPParserBase;
import com.philips.lighting.hue.sdk.fbp.PHBridgeVersionManager;
import com.philips.lighting.hue.sdk.notification.impl.PHNotificationManagerImpl;
import com.philips.lighting.model.PHHueError;
import com.philips.lighting.model.PHSchedule;

import java.util.List;

class CreateScheduleThread extends Thread {

	final PHLocalBridgeDelegator delegator;
	final PHBridgeImpl bridge;
	final PHSchedule schedule;
	final PHNotificationManagerImpl notificationManager;
	final PHScheduleListener listener;
	
	CreateScheduleThread(PHLocalBridgeDelegator delegator, PHBridgeImpl bridge, PHSchedule schedule, PHNotificationManagerImpl notificationManager, PHScheduleListener listener) {
		this.delegator = delegator;
		this.bridge = bridge;
		this.schedule = schedule;
		this.notificationManager = notificationManager;
		this.listener = listener;
	}

	public void run() {
        String objectAddress = null;
        // The owner string prefixes every command address built by buildScheduleCommand below.
        String owner = this.delegator.getOwner(this.bridge, this.schedule);
        // Targets are checked in the order light, group, scene, so a schedule with both a light
        // and a group identifier is addressed to the light's state. If none of the three is set,
        // objectAddress stays null and is passed to the serializer as is.
        if (this.schedule.getLightIdentifier() != null) {
            objectAddress = this.delegator.buildScheduleCommand(owner).append("lights/").append(this.schedule.getLightIdentifier()).append("/state").toString();
        } else if (this.schedule.getGroupIdentifier() != null) {
            objectAddress = this.delegator.buildScheduleCommand(owner).append("groups/").append(this.schedule.getGroupIdentifier()).append("/action").toString();
        } else if (this.schedule.getSceneIdentifier() != null) {
            if (this.schedule.getGroupIdentifier() != null) {
                objectAddress = this.delegator.buildScheduleCommand(owner).append("groups/").append(this.schedule.getGroupIdentifier()).append("/action").toString();
            } else {
                // A scene schedule without a group identifier acts on groups/0/action.
                objectAddress = this.delegator.buildScheduleCommand(owner).append("groups/0/action").toString();
            }
        }
        try {
            // The time zone is read from the cached bridge configuration. If that configuration is
            // absent, the call throws, and the catch block reports code 42.
            String body = PHBridgeVersionManager.getInstance().getSchedulesSerializer().createSchedulePacket(this.schedule, objectAddress, "PUT", (this.bridge.getResourceCache().getBridgeConfiguration()).getTimeZone()).toString();
            StringBuilder httpAddress = this.delegator.buildHttpAddress();
            httpAddress.append("schedules/");

            String response = this.delegator.getConnectionObject().postData(body, httpAddress.toString());
            // A null reply from postData is reported with code 46 and no message.
            if (response == null) {
                if (this.notificationManager != null) {
                    this.notificationManager.notifyBridgeAPIError(listener, 46, null);
                }
                return;
            }
            PHCLIPParserBase parser = PHCLIPParserBase.getInstance();
            List<PHHueError> errorList = parser.parseError(response);

            // Only the first error is forwarded, and the local cache is left unchanged.
            if (errorList.size() != 0) {
                PHHueError error = errorList.get(0);
                if (this.notificationManager != null) {
                    this.notificationManager.notifyBridgeAPIError(listener, error.getCode(), error.getMessage());
                }
                return;
            }
            // The "id" entry holds an address path, and its last segment is the identifier. For
            // example, "/schedules/3" splits into "", "schedules" and "3", which yields "3".
            String mapAddress = parser.parseSuccess(response).get("id");
            if (mapAddress == null) {
                if (this.notificationManager != null) {
                    this.notificationManager.notifyBridgeAPIError(listener, 52, "Unable to parse response");
                }
                return;
            }
            String[] addressParts = mapAddress.split("/");
            String scheduleId = addressParts[(addressParts.length - 1)];

            // The identifier is set before the cache insert so that the stored schedule carries
            // it. The cache notice is sent before notifyScheduleCreated.
            this.schedule.setIdentifier(scheduleId);
            this.delegator.doLocalScheduleCreated(this.schedule, this.bridge);
            if (this.notificationManager != null) {
                this.notificationManager.notifyCacheUpdated(PHMessageType.SCHEDULES_CACHE_UPDATED.intValue(), this.bridge);
            }
            if (this.notificationManager != null)
                this.notificationManager.notifyScheduleCreated(listener, this.schedule);
        } catch (Exception e) {
            if (this.notificationManager != null)
                this.notificationManager.notifyBridgeAPIError(listener, 42, e.getMessage());
        }
	}

}
