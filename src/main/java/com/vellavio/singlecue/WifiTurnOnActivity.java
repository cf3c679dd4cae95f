/*
 * Screen shown while Wi-Fi is off: onCreate logs the wifi_off events, hides a tinted progress bar
 * and hands the connect button to WifiTurnOnClickListener. When a started activity returns,
 * onActivityResult checks Wi-Fi through wifiUtil and either shows a non-cancelable error dialog
 * whose only button goes to WifiPickerDialogClickListener, or runs checkMobileVersion. That method
 * starts the ForceUpdateHandler server check while the MOBILE_VERSION_CHECKED preference is false,
 * and otherwise goes straight to the hotspot connection screen.
 */
package com.vellavio.singlecue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.vellavio.singlecue.Utils.ForceUpdateHandler;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.Utils.WifiUtil;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.communications.ServerClient;

public class WifiTurnOnActivity extends AppCompatActivity {

    private Button connectButton;
    ProgressBar progressBar;
    WifiUtil wifiUtil;

    /**
     * finish removes this screen, so back from the hotspot screen does not return here.
     */
    final void openHotspotConnect() {
        startActivity(new Intent(this,SingleCueHotSpotConnectActivity.class));
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        finish();
    }

    final void checkMobileVersion() {
        // Mode 0 is MODE_PRIVATE; a missing key reads as false, so a first run goes through the
        // update check.
        SharedPreferences pref = getSharedPreferences("MAIN", 0);
        boolean mobileVersionChecked = pref.getBoolean("MOBILE_VERSION_CHECKED", false);

        //if the mobile version has not been checked yet then do so
        if(!mobileVersionChecked) {
            ForceUpdateHandler forceUpdateHandler = new ForceUpdateHandler(this, new ServerClient(this));
            // The check's outcome is handled by WifiTurnOnCallback, not by this method.
            forceUpdateHandler.startUpdateCheck(new WifiTurnOnCallback(this, this));
        } else {
            openHotspotConnect();
        }
    }

    public final void showWifiTurnOnError() {
        SCAnalytics.getInstance(this).sendEvent(this,"connectivity_error","wifi_didnt_turn");
        AlertDialogFragment alertDialog = new AlertDialogFragment();
        alertDialog.setTitle(getString(R.string.unable_to_turnon_wifi_title));
        // Not cancelable, so the dialog stays until its settings button is used.
        alertDialog.setCancelable(false);

        alertDialog.setMessage(getString(R.string.unable_to_turnon_wifi_body));
        alertDialog.setPositiveButton(getString(R.string.settings), new WifiPickerDialogClickListener(this));
        alertDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are ignored; only the current Wi-Fi state decides the next
        // step.
        if(!wifiUtil.isWifiEnabled())
        {
            showWifiTurnOnError();
        } else {
            checkMobileVersion();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wifi_turn_on);

        Utils.applyFontRecursive(this, findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(this, findViewById(R.id.wifi_turnon_title_tv), Utils.boldFont);
        Utils.applyFontRecursive(this, findViewById(R.id.wifi_turnon_text_1_tv), Utils.boldFont);

        Utils.setupToolbar(this,getString(R.string.title_bar_connection));

        SCAnalytics.getInstance(this).sendEvent(this,"connectivity_error", "wifi_off");
        SCAnalytics.getInstance(this).trackEvent("wifi_off");
        progressBar = (ProgressBar) findViewById(R.id.wifi_progress_bar);
        // SRC_IN recolors the spinner's pixels with the app color while keeping its shape.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.single_cue_prog_bar), PorterDuff.Mode.SRC_IN);
        progressBar.setVisibility(View.GONE);

        connectButton = (Button)findViewById(R.id.wifi_turnon_btn);
        connectButton.setOnClickListener(new WifiTurnOnClickListener(this));
    }
}
