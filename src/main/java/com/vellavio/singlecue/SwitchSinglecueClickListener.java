/*
 * Restarts setup for the current SingleCue once checkPermissions passes, marking the name read
 * only first. Unlike adding a unit, it keeps the activities list and does not save the model.
 */
package com.vellavio.singlecue;

import android.view.View;

import com.vellavio.singlecue.model.Model;

final class SwitchSinglecueClickListener implements View.OnClickListener {
    private SettingsSwitchSinglecueActivity activity;
    
    SwitchSinglecueClickListener(SettingsSwitchSinglecueActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        if (this.activity.permissionHelper.checkPermissions(this.activity, null)) {
            Model.getInstance(this.activity).setSingleCueNameIsReadOnly(true);
            this.activity.startSinglecueSetup();
        }
        
    }
}
