/*
 * Begins adding another SingleCue once checkPermissions passes. It tracks unit_add, empties the
 * model's activities list, marks the name editable and saves the model before starting setup, so
 * the cleared list and the name flag are already stored when setup begins. If checkPermissions
 * fails, nothing else happens.
 */
package com.vellavio.singlecue;

import android.view.View;

import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.model.Model;

final class SwitchSinglecueAddClickListener implements View.OnClickListener {
    private SettingsSwitchSinglecueActivity activity;
    
    SwitchSinglecueAddClickListener(SettingsSwitchSinglecueActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        if (this.activity.permissionHelper.checkPermissions(this.activity, null)) {
            SCAnalytics.getInstance(this.activity).trackEvent("unit_add");
            Model.getInstance(this.activity).getActivities().getList().clear();
            Model.getInstance(this.activity).setSingleCueNameIsReadOnly(false);
            Model.getInstance(this.activity).saveToSharePreferences(this.activity);
            activity.startSinglecueSetup();
        }
        
    }
}
