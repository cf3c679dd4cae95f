/*
 * Updates an existing schedule on the bridge from its own thread. run builds the command address
 * the schedule acts on, serializes the update with the cached bridge time zone and PUTs it to
 * schedules/<identifier>. On a reply without errors, it passes the parsed success map to the
 * delegator's local schedule update, then notifies the cache update and API success. Null replies,
 * bridge errors and exceptions reach the listener as error codes.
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

class UpdateScheduleThread extends Thread {

	final PHLocalBridgeDelegator delegator;
	final PHBridgeImpl bridge;
	final PHSchedule schedule;
	final PHNotificationManagerImpl notificationManager;
	final PHScheduleListener listener;
	
	UpdateScheduleThread(PHLocalBridgeDelegator delegator, PHBridgeImpl bridge, PHSchedule schedule, PHNotificationManagerImpl notificationManager, PHScheduleListener listener) {
		this.delegator = delegator;
		this.bridge = bridge;
		this.schedule = schedule;
		this.notificationManager = notificationManager;
		this.listener = listener;
	}

	public void run() {
        try {
            String objectAddress = null;
            // This owner lookup sits inside the try block, so any exception it throws is reported
            // with code 42.
            String owner = this.delegator.getOwner(this.bridge, this.schedule);
            // Targets are checked in the order light, group, scene. A scene without a group acts
            // on groups/0/action, and when none of the three is set, objectAddress stays null and
            // is passed to the serializer.
            if (this.schedule.getLightIdentifier() != null) {
                objectAddress = this.delegator.buildScheduleCommand(owner).append("lights/").append(this.schedule.getLightIdentifier()).append("/state").toString();
            } else if (this.schedule.getGroupIdentifier() != null) {
                objectAddress = this.delegator.buildScheduleCommand(owner).append("groups/").append(this.schedule.getGroupIdentifier()).append("/action").toString();
            } else if (this.schedule.getSceneIdentifier() != null) {
                if (this.schedule.getGroupIdentifier() != null) {
                    objectAddress = this.delegator.buildScheduleCommand(owner).append("groups/").append(this.schedule.getGroupIdentifier()).append("/action").toString();
                } else {
                    objectAddress = this.delegator.buildScheduleCommand(owner).append("groups/0/action").toString();
                }
            }
            // The time zone comes from the cached bridge configuration. If that configuration is
            // absent, the call throws, and the catch block reports code 42.
            String body = PHBridgeVersionManager.getInstance().getSchedulesSerializer().updateSchedulePacket(this.schedule, objectAddress, "PUT", (this.bridge.getResourceCache().getBridgeConfiguration()).getTimeZone()).toString();
            if (body == null) {
                if (this.notificationManager != null) {
                    this.notificationManager.notifyBridgeAPIError(listener, 44, "Input parameter can't be null");
                }
                return;
            }
            StringBuilder httpAddress = this.delegator.buildHttpAddress();
            // The schedule's existing identifier becomes the last path segment, for example
            // schedules/3.
            httpAddress.append("schedules/").append(this.schedule.getIdentifier());
            String response = this.delegator.getConnectionObject().putData(body, httpAddress.toString());
            // A null reply from putData is reported with code 46 and no message.
            if (response == null) {
                if (this.notificationManager != null) {
                    this.notificationManager.notifyBridgeAPIError(listener, 46, null);
                }
                return;
            }

            PHCLIPParserBase parser = PHCLIPParserBase.getInstance();
            List<PHHueError> errorList = parser.parseError(response);

            // Only the first error is forwarded, and the local schedule is left unchanged.
            if (errorList.size() != 0) {
                PHHueError error = errorList.get(0);
                if (this.notificationManager != null) {
                    this.notificationManager.notifyBridgeAPIError(listener, error.getCode(), error.getMessage());
                }
                return;
            }

            // The local update receives the success attributes parsed from this same reply. It
            // runs before both notifications, so listeners are told only after the cache has
            // changed.
            this.delegator.doLocalScheduleUpdate(this.schedule, this.bridge, parser.parseSuccess(response));
            if (this.notificationManager != null)
                this.notificationManager.notifyCacheUpdated(PHMessageType.SCHEDULES_CACHE_UPDATED.intValue(), this.bridge);
            if (this.notificationManager != null)
                this.notificationManager.notifyBridgeAPISuccess(listener);
        } catch (Exception e) {
            if (this.notificationManager != null)
                this.notificationManager.notifyBridgeAPIError(listener, 42, e.getMessage());
        }
	}

}
