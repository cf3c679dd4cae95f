/*
 * Posted reaction to a connection-state change in the new tutorial guide, acting only when IoT is
 * supported.
 */
package com.vellavio.singlecue.InteractiveTut;

import com.vellavio.singlecue.communications.ConnectionState;

final class GuideConnectionRunnable implements Runnable
{
    private ConnectionState connectionState;
    private TutorialGuideNewActivity activity;

    GuideConnectionRunnable(final TutorialGuideNewActivity activity, final ConnectionState connectionState) {
        this.activity = activity;
        this.connectionState = connectionState;
    }

    @Override
    public final void run() {
        if (activity.iotSupported) {
            // Connected while not paused calls onReady; connected while paused does nothing.
            if (connectionState == ConnectionState.Connected) {
                if (!activity.paused) {
                    activity.onReady();
                }
            } else {
                // Any other state stops the stage timer, so no stage times out while the device is
                // unreachable.
                activity.cancelStageTimer();
            }
        }
    }
}
