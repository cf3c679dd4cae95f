/*
 * Switches sound on on the sound settings screen. It updates the labels for on, then checks the on
 * button and unchecks the off button through setCheckedNoUpdate, so exactly one stays selected.
 * The state argument is not used.
 */
package com.vellavio.singlecue;

import com.vellavio.singlecue.components.OnToggleChangeListener;
import com.vellavio.singlecue.components.ToggleImageButton;

final class SoundOnToggleListener implements OnToggleChangeListener {
    private SettingsSoundActivity activity;
    
    SoundOnToggleListener(SettingsSoundActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onToggleChanged(ToggleImageButton button, boolean state) {
        this.activity.updateSoundLabels(true);
        this.activity.onButton.setCheckedNoUpdate(true);
        this.activity.offButton.setCheckedNoUpdate(false);
    }
}
