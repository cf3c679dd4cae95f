/*
 * Runs a sensor search on its own thread. It first asks this$0 to start a search for the given
 * serials. If that call returns true, it drives a PHHueCountTimer stored in this$0.timer that
 * repeatedly reads sensors/new from the bridge. Each tick hands the found resources to the
 * notification manager for val$sensorListener. The search ends once the bridge's lastscan value is
 * no longer "active", or once the manager no longer reports the search as running. The timer field
 * is shared with this$0, so a timer still running there is stopped before it is replaced.
 */
package com.philips.lighting.hue.sdk.connection.impl;

import com.philips.lighting.hue.listener.PHSensorListener;
import com.philips.lighting.hue.sdk.clip.serialisation.PHCLIPParserBase;
import com.philips.lighting.hue.sdk.fbp.PHBridgeVersionManager;
import com.philips.lighting.hue.sdk.notification.impl.PHNotificationManagerImpl;
import com.philips.lighting.hue.sdk.util.PHHueCountTimer;
import com.philips.lighting.hue.sdk.util.PHHueCountTimerListener;
import com.philips.lighting.hue.sdk.utilities.impl.PHLog;
import com.philips.lighting.model.PHBridgeResource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class PHLocalBridgeDelegator$23 extends Thread {
    final PHLocalBridgeDelegator this$0;
    final PHNotificationManagerImpl val$notificationManager;
    final List val$serials;
    final PHSensorListener val$sensorListener;

    PHLocalBridgeDelegator$23(PHLocalBridgeDelegator pHLocalBridgeDelegator, PHNotificationManagerImpl pHNotificationManagerImpl, List list, PHSensorListener pHSensorListener) {
        this.this$0 = pHLocalBridgeDelegator;
        this.val$notificationManager = pHNotificationManagerImpl;
        this.val$serials = list;
        this.val$sensorListener = pHSensorListener;
    }

    public void run() {
        // When searchSensorsWithSerials returns false, no timer is created and the thread simply
        // ends.
        if (this.this$0.searchSensorsWithSerials(this.val$notificationManager, this.val$serials, this.val$sensorListener)) {
            if (this.val$notificationManager != null) {
                this.val$notificationManager.startSearchNotification();
            }
            // Only one timer lives in this$0.timer, so a running one from an earlier search is
            // stopped here; otherwise its ticks would keep polling beside the new one.
            if (!(this.this$0.timer == null || !this.this$0.timer.isRunning())) {
                this.this$0.timer.stop();
            }
            this.this$0.timer = new PHHueCountTimer(60000, new PHHueCountTimerListener() {
                public void onFinish() {
                    // Reached both when the timer finishes on its own and directly from onTick
                    // once the bridge reports the scan is over.
                    PHLocalBridgeDelegator$23.this.val$notificationManager.notifySensorSearchFinished(PHLocalBridgeDelegator$23.this.val$sensorListener);
                }

                // Polls the bridge for newly found sensors until the scan is no longer active
                public void onTick() {
                    String str = "sensors/new";
                    StringBuilder strBuff = PHLocalBridgeDelegator$23.this.this$0.buildHttpAddress();
                    strBuff.append(str);
                    try {
                        String data = PHLocalBridgeDelegator$23.this.this$0.getConnectionObject().getData(strBuff.toString());
                        if (data != null) {
                            List errorList = PHCLIPParserBase.getInstance().parseError(data);
                            if (errorList.size() == 0) {
                                // Only an error-free response is parsed, using the light
                                // serializer's header parser. A null or empty result becomes a new
                                // empty list, so the listener is never handed null.
                                List<PHBridgeResource> allBridgeResources = PHBridgeVersionManager.getInstance().getLightSerializer().parseGetAllLightHeaders(data);
                                if (allBridgeResources == null || allBridgeResources.size() == 0) {
                                    allBridgeResources = new ArrayList();
                                }
                                if (PHLocalBridgeDelegator$23.this.val$notificationManager != null) {
                                    PHLocalBridgeDelegator$23.this.val$notificationManager.notifySensorsReceived(PHLocalBridgeDelegator$23.this.val$sensorListener, allBridgeResources);
                                }
                                // A missing lastscan key gives optString's default, which is not
                                // "active", so it ends the search just like a finished scan.
                                String time = new JSONObject(data).optString("lastscan");
                                if (!time.equals("active")) {
                                    // Calling onFinish here reports the end at once, and the
                                    // return skips the restart below, so no further tick is
                                    // scheduled.
                                    onFinish();
                                    return;
                                }
                            } else if (PHLocalBridgeDelegator$23.this.val$notificationManager != null) {
                                PHLocalBridgeDelegator$23.this.val$notificationManager.notifySensorsReceived(PHLocalBridgeDelegator$23.this.val$sensorListener, new ArrayList());
                            }
                        }
                        // A null data response also reaches this point, so a silent bridge keeps
                        // being polled for as long as the search runs.
                        if (PHLocalBridgeDelegator$23.this.val$notificationManager == null) {
                            return;
                        }
                        // The timer is restarted only while the manager still marks the search as
                        // running; otherwise the listener is told the search has finished.
                        if (PHLocalBridgeDelegator$23.this.val$notificationManager.isSearchRunning()) {
                            PHLocalBridgeDelegator$23.this.this$0.timer.restart(2000);
                        } else {
                            PHLocalBridgeDelegator$23.this.val$notificationManager.notifySensorSearchFinished(PHLocalBridgeDelegator$23.this.val$sensorListener);
                        }
                    } catch (Exception e) {
                        // Any exception, including a JSON parse failure on data, is logged when
                        // logging is enabled and reported as error 42. The catch schedules no
                        // restart, so polling stops after an exception.
                        if (PHLog.isLoggable()) {
                            PHLog.e("PHLocalBridgeDelegator1_0", "Exception: " + e);
                        }
                        if (PHLocalBridgeDelegator$23.this.val$notificationManager != null) {
                            PHLocalBridgeDelegator$23.this.val$notificationManager.notifyBridgeAPIError(PHLocalBridgeDelegator$23.this.val$sensorListener, 42, e.getMessage());
                        }
                    }
                }
            });
            // Starts the newly stored timer, whose ticks run onTick above.
            this.this$0.timer.start(0);
        }
    }
}
