/*
 * Sends the chosen country code to the configured SingleCue in the background, then saves the
 * choice locally. doInBackground writes the code through a SettingsStore and returns null on
 * success or "ERROR" on failure. onPostExecute saves in the same way in either case: it stores the
 * country app wide and on the device, updates the device list and saves the model. When the screen
 * was opened from the menu, a changed country leads back through hot spot setup, or to turning
 * Wi-Fi on when it is off; an unchanged country just closes the screen.
 */
package com.vellavio.singlecue;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.vellavio.singlecue.Utils.WifiUtil;
import com.vellavio.singlecue.communications.SettingsStore;
import com.vellavio.singlecue.model.Country;
import com.vellavio.singlecue.model.Model;

final class SendCountryTask extends AsyncTask<Void, Void, String> {
    private SettingsCountryActivity activity;
    
    private SendCountryTask(SettingsCountryActivity activity) {
        this.activity = activity;
    }
    
    private String sendCountry() {
        SettingsStore deviceConnection = android.support.design.widget.DeviceConnectionFactory.create(activity, activity.configuredCue.isSupportIot(activity), activity.configuredCue.getSerialNum());
        try {
            deviceConnection.putString(activity.configuredCue.getIpUrl(), activity.countryInfo.getCode());
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return "ERROR";
        }

    }
    
    @Override
    protected final String doInBackground(Void[] params) {
        return this.sendCountry();
    }
    
    @Override
    protected final void onPreExecute() {
        this.activity.progressBar.setVisibility(View.VISIBLE);
    }
    
    @Override
    protected final void onPostExecute(String result) {
        Country.setCountryInfoOverAll(this.activity, this.activity.countryInfo);
        this.activity.configuredCue.setCountryInfo(this.activity, this.activity.countryInfo);
        Model model = Model.getInstance(this.activity);
        // The list is updated before the save, so the stored preferences include the new country.
        model.updateCurrentConfiguredSingleCueToList(this.activity, true);
        Model.getInstance(this.activity).saveToSharePreferences(this.activity);
        this.activity.progressBar.setVisibility(View.INVISIBLE);
        if (this.activity.fromMenu) {
            // Uses equals, so whether setup runs again depends on how CountryInfo defines
            // equality.
            if (!this.activity.originalCountryInfo.equals(this.activity.countryInfo)) {
                Model.getInstance(this.activity).setSingleCueNameIsReadOnly(true);
                WifiUtil wifiUtil = new WifiUtil(this.activity);
                Intent intent;
                if (wifiUtil.isWifiEnabled()) {
                    intent = new Intent(this.activity, SingleCueHotSpotConnectActivity.class);
                } else {
                    intent = new Intent(this.activity, WifiTurnOnActivity.class);
                }

                this.activity.startActivity(intent);
                this.activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            } else {
                this.activity.finish();
                this.activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            }
        }
        
    }

    /**
     * Ignores the byte argument and delegates to the private constructor.
     */
    SendCountryTask(SettingsCountryActivity activity, byte marker) {
        this(activity);
    }
}
