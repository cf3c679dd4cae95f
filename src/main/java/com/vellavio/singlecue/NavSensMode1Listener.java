/*
 * Selects sensitivity mode 1 on the navigation sensitivity screen. It relabels for mode 1, then
 * checks the mid button and unchecks low and high through setCheckedNoUpdate, so exactly one of
 * the three stays checked. The incoming state is not used.
 */
package com.vellavio.singlecue;

import com.vellavio.singlecue.components.OnToggleChangeListener;
import com.vellavio.singlecue.components.ToggleImageButton;

final class NavSensMode1Listener implements OnToggleChangeListener {
    private SettingsNavSensActivity activity;
    
    NavSensMode1Listener(SettingsNavSensActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onToggleChanged(ToggleImageButton button, boolean state) {
        this.activity.updateSensitivityLabels(1);
        this.activity.lowButton.setCheckedNoUpdate(false);
        this.activity.highButton.setCheckedNoUpdate(false);
        this.activity.midButton.setCheckedNoUpdate(true);
    }
}
