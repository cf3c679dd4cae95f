/*
 * Selects sensitivity mode 0 on the navigation sensitivity screen. It relabels for mode 0, then
 * checks the low button and unchecks mid and high through setCheckedNoUpdate, so exactly one of
 * the three stays checked. The incoming state is not used.
 */
package com.vellavio.singlecue;

import com.vellavio.singlecue.components.OnToggleChangeListener;
import com.vellavio.singlecue.components.ToggleImageButton;

final class NavSensMode0Listener implements OnToggleChangeListener {
    private SettingsNavSensActivity activity;
    
    NavSensMode0Listener(SettingsNavSensActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onToggleChanged(ToggleImageButton button, boolean state) {
        this.activity.updateSensitivityLabels(0);
        this.activity.lowButton.setCheckedNoUpdate(true);
        this.activity.highButton.setCheckedNoUpdate(false);
        this.activity.midButton.setCheckedNoUpdate(false);
    }
}
