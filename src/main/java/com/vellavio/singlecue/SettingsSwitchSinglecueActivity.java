/*
 * Lets the user either run setup for a new unit or look for an existing one. The new-unit button
 * opens the hot spot connection screen when Wi-Fi is enabled, or the Wi-Fi turn-on screen when it
 * is not. The existing-unit button opens SearchSCActivity and closes this screen. On create,
 * LocationPermissionHelper checks location permission and reports back through the two callback
 * methods here: a grant does nothing and a denial closes the screen. Permission results and
 * returns from other activities are handed back to the same helper.
 */
package com.vellavio.singlecue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.vellavio.singlecue.Utils.LocationPermissionCallback;
import com.vellavio.singlecue.Utils.LocationPermissionHelper;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.Utils.WifiUtil;

public class SettingsSwitchSinglecueActivity extends AppCompatActivity implements LocationPermissionCallback {

    private Button newButton;
    private Button existButton;
    
    LocationPermissionHelper permissionHelper;

    // Goes to the hot spot connection when Wi-Fi is on, otherwise asks to turn Wi-Fi on first.
    void startSinglecueSetup() {
        // The Wi-Fi state is read at tap time, so turning Wi-Fi on while this screen is open
        // changes which screen the next tap opens.
        startActivity(new WifiUtil(this).isWifiEnabled() ? new Intent(this, SingleCueHotSpotConnectActivity.class)
                : new Intent(this, WifiTurnOnActivity.class));
        // The slide-left transition has to be set right after startActivity to apply to that
        // launch.
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every returning activity triggers a location check, whatever its request code, result
        // code or data.
        permissionHelper.checkLocationEnabled(this, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_switch_sc);
        Utils.applyFontRecursive(this, findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(this, findViewById(R.id.title_tv), Utils.titleFont);
        Utils.applyFontRecursive(this, findViewById(R.id.text1_tv), Utils.defaultFont);
        Utils.setupToolbar(this, getString(R.string.title_bar_switch_sc));
        permissionHelper = new LocationPermissionHelper();
        // The callback is set before checkPermissions so that the result of the first check can
        // reach onPermissionGranted or onPermissionDenied.
        permissionHelper.setCallback(this);
        permissionHelper.checkPermissions(this, null);

        newButton = (Button) findViewById(R.id.settings_swch_sc_new_btn);
        existButton = (Button) findViewById(R.id.settings_swch_sc_exist_btn);
        
        newButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startSinglecueSetup();
            }
        });
        existButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingsSwitchSinglecueActivity.this, SearchSCActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                // Only this path finishes the screen, so back from the search screen does not
                // return here; the new-unit path keeps this screen on the stack.
                finish();
            }
        });

    }
    
    @Override
    public final void onPermissionGranted() {

    }

    @Override
    public final void onPermissionDenied() {
        // Without location permission the screen closes.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings, menu);
        // The shared settings menu is reused here with its done item hidden, so only the home
        // button is handled.
        menu.findItem(R.id.action_done).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // Home closes the screen with the right-slide transition, the reverse of the one
                // used for forward moves.
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // The permission names array is not passed on; the helper receives only the request code
        // and the grant results.
        permissionHelper.onRequestPermissionsResult(this, null, requestCode, grantResults);
    }
}
