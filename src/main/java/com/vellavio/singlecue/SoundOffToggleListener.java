/*
 * Switches sound off on the sound settings screen. It updates the labels for off, then checks the
 * off button and unchecks the on button through setCheckedNoUpdate, so exactly one stays selected.
 * The state argument is not used.
 */
package com.vellavio.singlecue;

import com.vellavio.singlecue.components.OnToggleChangeListener;
import com.vellavio.singlecue.components.ToggleImageButton;

final class SoundOffToggleListener implements OnToggleChangeListener {
    private SettingsSoundActivity activity;
    
    SoundOffToggleListener(SettingsSoundActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onToggleChanged(ToggleImageButton button, boolean state) {
        this.activity.updateSoundLabels(false);
        this.activity.onButton.setCheckedNoUpdate(false);
        this.activity.offButton.setCheckedNoUpdate(true);
    }
}
