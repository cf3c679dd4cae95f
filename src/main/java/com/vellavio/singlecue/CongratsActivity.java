/*
 * Welcome screen that starts the first setup once location permission is in place. onCreate marks
 * analytics as in first setup, records start times and wires the get-started button to a click
 * listener. proceedToSetup goes on only when LocationPermissionHelper's check passes; the helper
 * reaches this class through the callback methods, which retry on a grant and exit to home on a
 * denial. With permission, the user goes to country selection, or to the country display screen
 * when country info is already known.
 */
package com.vellavio.singlecue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import com.vellavio.singlecue.Utils.LocationPermissionCallback;
import com.vellavio.singlecue.Utils.LocationPermissionHelper;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.model.Country;
import com.vellavio.singlecue.model.CountryInfo;

/**
 * Welcome screen that leads into the first setup.
 */
public class CongratsActivity extends AppCompatActivity implements LocationPermissionCallback{

    private Button getStartedButton;
    private LocationPermissionHelper permissionHelper;

    /* Proceeds to the first setup */
    final void proceedToSetup() {
        // Does nothing when the check fails. onPermissionGranted calls back in here, so the
        // analytics event fires only on the pass that actually proceeds.
        if (permissionHelper.checkPermissions(this, null)){
            //track analytics event
            SCAnalytics analyticsInstance = SCAnalytics.getInstance(this);
            analyticsInstance.trackEvent("get_started");

            final CountryInfo countryInfo = Country.getCountryInfoOverAll(this);

            Intent intent;
            // No country info means the user must pick one. Otherwise the known info is passed on,
            // in its toString form, under COUNTRY_INFO.
            if (countryInfo == null)
            {
                intent = new Intent(this, SettingsCountryActivity.class);
            }
            else
            {
                intent = new Intent(this, SettingsCountryDisplayActivity.class);
                intent.putExtra("COUNTRY_INFO", countryInfo.toString());
            }

            startActivity(intent);
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }
    }

    /* Implements LocationPermissionCallback */
    @Override
    public final void onPermissionDenied(){
        Utils.exitToHome(this);
    }

    /* Implements LocationPermissionCallback */
    @Override
    public final void onPermissionGranted(){
        proceedToSetup();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Ignores the request and result codes, so any result returning to this screen triggers a
        // new location-enabled check.
        permissionHelper.checkLocationEnabled(this, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_congrats);

        permissionHelper = new LocationPermissionHelper();
        permissionHelper.setCallback(this);

        // Mark analytics as being in first setup
        SCAnalytics.setInFirstSetup(this, true);

        SharedPreferences settings = getSharedPreferences("ANALYTICS", 0);
        // Both start times get the same clock reading, and commit() writes them synchronously
        // before the UI is built.
        settings.edit().putLong("START_TIME_CONN_END", System.currentTimeMillis()).putLong("START_TIME_SYNC", System.currentTimeMillis()).commit();

        Utils.applyFontRecursive(this, findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(this, findViewById(R.id.congrats_title_tv), Utils.boldFont);
        Utils.applyFontRecursive(this, findViewById(R.id.congrats_text1_tv), Utils.boldFont);
        Utils.setupToolbar(this, getString(R.string.title_bar_welcome));

        getStartedButton = (Button)findViewById(R.id.congrats_getstarted_btn);
        getStartedButton.setOnClickListener(new CongratsClickListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Hands the grant results to the helper registered in onCreate, which holds this activity
        // as its callback.
        permissionHelper.onRequestPermissionsResult(this, null, requestCode, grantResults);
    }
}
