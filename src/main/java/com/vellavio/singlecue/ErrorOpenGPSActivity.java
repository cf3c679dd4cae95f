/*
 * Asks the user to turn on location through the generic message screen and reports the outcome to
 * its caller. When any result comes back, the GPS and network providers are checked. If either is
 * on, the activity finishes with RESULT_OK; otherwise it shows an alert and stays, with
 * RESULT_CANCELED set.
 */
package com.vellavio.singlecue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import com.vellavio.singlecue.Utils.Utils;

public class ErrorOpenGPSActivity extends GeneralMessageWButtonActivity {

    /**
     * This runs for any request code. A provider whose check throws counts as off.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch(Exception ex) {}

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch(Exception ex) {}

        if(!gps_enabled && !network_enabled) {
            Utils.showAlert(this, getString(R.string.location_on_title), getString(R.string.location_on_body));
        } else {
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }

        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which reads these extras.
        getIntent().putExtra("ACTION_BAR", getString(R.string.title_bar_location));
        getIntent().putExtra("TITLE", getString(R.string.error_location_title));
        getIntent().putExtra("TEXT1", getString(R.string.error_location_text1));
        getIntent().putExtra("TEXT2", getString(R.string.error_location_text2));
        getIntent().putExtra("BTN_TEXT", getString(R.string.error_location_btn));

        super.onCreate(savedInstanceState);

        // GONE removes the image from the layout entirely.
        imageView.setVisibility(View.GONE);

        actionButton.setOnClickListener(new OpenGpsSettingsClickListener(this));
    }
}
