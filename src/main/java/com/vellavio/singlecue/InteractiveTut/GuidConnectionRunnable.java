/*
 * Posted reaction to a connection-state change in the video guide, acting only when the activity
 * supports IoT.
 */
package com.vellavio.singlecue.InteractiveTut;

import com.vellavio.singlecue.communications.ConnectionState;

final class GuidConnectionRunnable implements Runnable
{
    private ConnectionState connectionState;
    private GuidVideoActivity activity;

    GuidConnectionRunnable(final GuidVideoActivity activity, final ConnectionState connectionState) {
        this.activity = activity;
        this.connectionState = connectionState;
    }

    @Override
    public final void run() {
        // Without IoT support the state change is ignored entirely.
        if (activity.supportsIot) {
            // Connected and not paused calls onReady then resumeGuide; while paused nothing
            // happens, so resuming is left to the activity.
            if (connectionState == ConnectionState.Connected) {
                if (!activity.paused) {
                    activity.onReady();
                    activity.resumeGuide();
                }
            } else {
                // Any state other than Connected still calls onReady, but the guide is not
                // resumed.
                activity.onReady();
            }
        }
    }
}
