/*
 * Starts a light search and, if the delegator accepts it, polls for results through a count timer
 * built with 60000. That timer's listener reads this thread's fields. The timer lives in the
 * delegator's shared timer field, so each new search replaces the timer of an earlier one.
 */
package com.philips.lighting.hue.sdk.connection.impl;

import com.philips.lighting.hue.listener.PHLightListener;
import com.philips.lighting.hue.sdk.notification.impl.PHNotificationManagerImpl;
import com.philips.lighting.hue.sdk.util.PHHueCountTimer;

class LightSearchThread extends Thread {

	final PHLocalBridgeDelegator delegator;
    final PHNotificationManagerImpl notificationManager;
    final PHLightListener listener;
    
    LightSearchThread(PHLocalBridgeDelegator delegator, PHNotificationManagerImpl notificationManager, PHLightListener listener) {
    	this.delegator = delegator;
    	this.notificationManager = notificationManager;
    	this.listener = listener;
    }

    public void run() {
        if (this.delegator.searchLights(this.notificationManager, this.listener)) {
            if (this.notificationManager != null) {
                this.notificationManager.startSearchNotification();
            }

            // A still-running timer from an earlier search is stopped before the field is
            // overwritten, so two timers never poll together from this path.
            if (this.delegator.timer != null && this.delegator.timer.isRunning()) {
                this.delegator.timer.stop();
            }
            this.delegator.timer = new PHHueCountTimer(60000, new LightSearchTimerListener(this));
            this.delegator.timer.start(0);
        }
    }
}
