/*
 * Selects sensitivity mode 2 on the navigation sensitivity screen. It relabels for mode 2, then
 * checks the high button and unchecks low and mid through setCheckedNoUpdate, so exactly one of
 * the three stays checked. The incoming state is not used.
 */
package com.vellavio.singlecue;

import com.vellavio.singlecue.components.OnToggleChangeListener;
import com.vellavio.singlecue.components.ToggleImageButton;

final class NavSensMode2Listener implements OnToggleChangeListener {
    private SettingsNavSensActivity activity;
    
    NavSensMode2Listener(SettingsNavSensActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onToggleChanged(ToggleImageButton button, boolean state) {
        this.activity.updateSensitivityLabels(2);
        this.activity.lowButton.setCheckedNoUpdate(false);
        this.activity.midButton.setCheckedNoUpdate(false);
        this.activity.highButton.setCheckedNoUpdate(true);
    }
}
