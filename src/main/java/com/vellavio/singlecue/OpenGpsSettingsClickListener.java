/*
 * Opens the system location-source settings screen with startActivityForResult and request code 1,
 * so the error activity gets an onActivityResult callback with that code when the user returns.
 */
package com.vellavio.singlecue;

import android.content.Intent;
import android.view.View;

final class OpenGpsSettingsClickListener implements View.OnClickListener {
    private ErrorOpenGPSActivity activity;

    OpenGpsSettingsClickListener(ErrorOpenGPSActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        this.activity.startActivityForResult(intent, 1);
    }
}
