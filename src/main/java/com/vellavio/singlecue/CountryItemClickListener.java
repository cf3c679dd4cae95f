/*
 * Handles a tap on a country suggestion. It finds the tapped text in countryNames and reads the
 * matching entries of electricityFrequencies and countryValues. It stores a CountryInfo with the
 * resulting frequency, marks the activity valid, refreshes its menu and calls onReady.
 */
package com.vellavio.singlecue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellavio.singlecue.config.ServerConfig;
import com.vellavio.singlecue.model.CountryInfo;

import java.util.Arrays;

final class CountryItemClickListener implements AdapterView.OnItemClickListener {
    private SettingsCountryActivity activity;

    CountryItemClickListener(SettingsCountryActivity settingsCountryActivity) {
        this.activity = settingsCountryActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        String charSequence = ((TextView) view).getText().toString();
        // The adapter position i is ignored and the exact text is matched instead. So the three
        // arrays must share one order, and the tapped text must appear in countryNames.
        this.activity.selectedPosition = Arrays.asList(this.activity.countryNames).indexOf(charSequence);
        Integer frequency = Integer.valueOf(this.activity.electricityFrequencies[this.activity.selectedPosition]);
        // Unknown or dual-frequency countries default to 60 Hz
        if (frequency.intValue() == -1 || frequency.intValue() == 5060) {
            frequency = 60;
        }
        String countryValue = this.activity.countryValues[this.activity.selectedPosition];
        this.activity.countryInfo = new CountryInfo(countryValue, charSequence, frequency.intValue());
        // A toast with the name and frequency is shown only when the environment value is nonzero.
        if (ServerConfig.getEnvironment(this.activity) != 0) {
            Toast.makeText(this.activity, charSequence + " " + frequency + "Hz", 1).show();
        }
        this.activity.valid = true;
        this.activity.invalidateOptionsMenu();
        this.activity.onReady();
    }
}
