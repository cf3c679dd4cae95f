/*
 * Presents a settings menu of buttons, each of which records analytics and opens one configuration
 * screen for the unit with the "FROM_MENU" extra set to true and a slide to the left. onClick
 * works out which button was pressed by comparing the clicked view with the button fields that
 * onCreate fills in, so onCreate must run before any click. The Wi-Fi path depends on
 * LocationPermissionHelper: openWifiSettings goes ahead only when the helper's check passes, and
 * the helper's granted callback calls openWifiSettings again. The sync path instead flags the
 * model and preferences and restarts the main screen in a fresh task.
 */
package com.vellavio.singlecue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.vellavio.singlecue.Utils.AppPreferences;
import com.vellavio.singlecue.Utils.LocationPermissionCallback;
import com.vellavio.singlecue.Utils.LocationPermissionHelper;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.Utils.WifiUtil;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.model.Model;

import java.util.HashMap;
import java.util.Map;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener, LocationPermissionCallback {
    /**
     * Set in onCreate; onClick identifies the pressed button by reference equality against these
     * fields.
     */
    private Button syncButton;
    private Button wifiButton;
    private Button localeButton;
    private Button nameButton;
    private Button placementButton;
    private Button soundButton;
    private Button sensitivityButton;

    /**
     * Opens the Wi-Fi setup flow only when the helper's permission check passes, and otherwise
     * does nothing here; a later grant reaches this method again through onPermissionGranted.
     * Every helper call in this class passes null as its second argument.
     */
    private void openWifiSettings() {
        if (permissionHelper.checkPermissions(this, null)) {
            SCAnalytics.getInstance(this).sendEvent(this, "post_setup", "unit_select_settings", "change_wifi");
            Map<String, Object> event = new HashMap<String, Object>();
            event.put("action", "wifi");
            SCAnalytics.getInstance(this).trackEvent("unit_select_settings", event);

            // The radio state picks the next screen: with Wi-Fi on the user goes straight to the
            // hotspot connect screen, with it off to the screen for turning it on.
            boolean isWifiEnabled = new WifiUtil(this).isWifiEnabled();

            Intent intent = null;
            if (isWifiEnabled) {
                intent = new Intent(this, SingleCueHotSpotConnectActivity.class);
            }
            else {
                intent = new Intent(this, WifiTurnOnActivity.class);
            }
            startActivity(intent);
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }
    }

    /**
     * Created in onCreate with this activity as its callback; openWifiSettings, the permission
     * result and the activity result all use it, so they assume onCreate has already run.
     */
    private LocationPermissionHelper permissionHelper;

    /**
     * Finishes the Wi-Fi request the user started, now that the helper reports the permission as
     * granted.
     */
    @Override
    public void onPermissionGranted() {
        openWifiSettings();
    }

    @Override
    public void onPermissionDenied() {
        // Do nothing.
    }

    /**
     * Hands the system's request code and grant results to the helper, the object that holds this
     * activity as its callback; the permission names are not passed on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionHelper.onRequestPermissionsResult(this, null, requestCode, grantResults);
    }

    /**
     * Every returning result, whatever its request or result code, triggers the helper's
     * location-enabled check; the returned data is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        permissionHelper.checkLocationEnabled(this, null);
    }

    @Override
    public void onClick(View v) {
        if (v == syncButton) {

            // Sets the model's sync flag first, so it is in place before the main screen is
            // started.
            Model.getInstance(this).setSyncDirtyFlag(this);
            Intent mainScreenIntent = new Intent(this, MainScreenActivity.class);
            // NEW_TASK together with CLEAR_TASK starts the main screen as the root of a fresh
            // task, which removes this settings screen and anything under it from the back stack.
            mainScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            AppPreferences appPreferences = new AppPreferences(this);
            appPreferences.setAutoRefresh(true);

            // Tell the main screen to sync the settings.
            appPreferences.setSyncSettings(true);

            SCAnalytics.getInstance(this).trackEvent("sync_mobile_start_manual");

            startActivity(mainScreenIntent);
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            finish();

            syncButton.setVisibility(View.INVISIBLE);

        }
        // This is not chained to the sync branch with else, but each comparison can match only one
        // button, so exactly one branch runs per click.
        if (v == wifiButton) {
            openWifiSettings();
        }
        else if (v == localeButton) {
            SCAnalytics.getInstance(this).sendEvent(this, "post_setup", "unit_select_settings", "change_locale");
            Map<String, Object> event = new HashMap<String, Object>();
            event.put("action", "locale");
            SCAnalytics.getInstance(this).trackEvent("unit_select_settings", event);

            // Indicate the configured SC to be read from the current active SC.
            Model.getInstance(this).setActiveSCToBeConfigured();

            // The country display screen reads FROM_MENU and, when it is true, shows only its
            // change-country button and a Done item.
            Intent intent = new Intent(this, SettingsCountryDisplayActivity.class);
            intent.putExtra("FROM_MENU", true);
            startActivity(intent);
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }
        else if (v ==  nameButton) {
            SCAnalytics.getInstance(this).sendEvent(this, "post_setup", "unit_select_settings", "change_name");
            Map<String, Object> event = new HashMap<String, Object>();
            event.put("action", "name");
            SCAnalytics.getInstance(this).trackEvent("unit_select_settings", event);

            // Indicate the configured SC to be read from the current active SC.
            Model.getInstance(this).setActiveSCToBeConfigured();

            // Set it to editable
            Model.getInstance(this).setSingleCueNameIsReadOnly(false);

            Intent intent = new Intent(this, SingleCueSCNameActivity.class);
            intent.putExtra("FROM_MENU", true);
            startActivity(intent);
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }
        else if (v ==  placementButton) {
           // Can only run if the placement button is made visible, since onCreate hides it; unlike
           // the other branches, this one records no analytics.
           Intent intent = new Intent(this, SingleCueCheckoutViewActivity.class);
            intent.putExtra("FROM_MENU", true);
            startActivity(intent);
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }
        else if (v ==  soundButton) {
            SCAnalytics.getInstance(this).sendEvent(this, "post_setup", "unit_select_settings", "change_sound");
            Map<String, Object> event = new HashMap<String, Object>();
            event.put("action", "sound");
            SCAnalytics.getInstance(this).trackEvent("unit_select_settings", event);

            // There is no setActiveSCToBeConfigured call before this launch because the sound
            // screen makes that call in its own onCreate; the same holds for the sensitivity
            // screen below.
            Intent intent = new Intent(this, SettingsSoundActivity.class);
            intent.putExtra("FROM_MENU", true);
            startActivity(intent);
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }
        else if (v ==  sensitivityButton) {
            SCAnalytics.getInstance(this).sendEvent(this, "post_setup", "unit_select_settings", "change_sensitivity");
            Map<String, Object> event = new HashMap<String, Object>();
            event.put("action", "sensitivity");
            SCAnalytics.getInstance(this).trackEvent("unit_select_settings", event);

            Intent intent = new Intent(this, SettingsNavSensActivity.class);
            intent.putExtra("FROM_MENU", true);
            startActivity(intent);
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Utils.applyFontRecursive(this, this.findViewById(R.id.main_layout), Utils.defaultFont);

        Utils.setupToolbar(this, getString(R.string.title_bar_sc_settings));

        permissionHelper = new LocationPermissionHelper();
        permissionHelper.setCallback(this);

        // Grab references
        syncButton = (Button) findViewById(R.id.settings_sync_btn);
        wifiButton = (Button) findViewById(R.id.settings_wifi_btn);
        localeButton = (Button) findViewById(R.id.settings_locale_btn);
        nameButton = (Button) findViewById(R.id.settings_name_btn);
        placementButton = (Button) findViewById(R.id.settings_placement_btn);
        // Hidden as soon as it is found; its click listener is still registered below.
        placementButton.setVisibility(View.INVISIBLE);
        soundButton = (Button) findViewById(R.id.settings_sound_btn);
        sensitivityButton = (Button) findViewById(R.id.settings_sens_btn);

        // All seven buttons share this activity as their listener, which is why onClick compares
        // references.
        syncButton.setOnClickListener(this);
        wifiButton.setOnClickListener(this);
        localeButton.setOnClickListener(this);
        nameButton.setOnClickListener(this);
        placementButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        sensitivityButton.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.settings, menu);
        // Done is shown on this screen, and onOptionsItemSelected handles it the same way as Up.
        MenuItem doneItem = menu.findItem(R.id.action_done);
        doneItem.setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // Handle item selection
        switch (item.getItemId()) {
            // Up and Done both close this screen with the backward slide and write nothing
            // themselves.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                break;
            case R.id.action_done:
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
