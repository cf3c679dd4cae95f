/*
 * Drives the hot spot connection from a toggle button: switching on calls connectToHotSpot and
 * switching off calls disconnectFromHotSpot. The button argument is not used.
 */
package com.vellavio.singlecue;

import com.vellavio.singlecue.components.OnToggleChangeListener;
import com.vellavio.singlecue.components.ToggleImageButton;

final class HotSpotToggleListener implements OnToggleChangeListener {
    private SingleCueHotSpotConnectActivity activity;
    
    HotSpotToggleListener(SingleCueHotSpotConnectActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onToggleChanged(ToggleImageButton button, boolean state) {
        if (state) {
            this.activity.connectToHotSpot();
        } else {
            this.activity.disconnectFromHotSpot();
        }

    }
}
