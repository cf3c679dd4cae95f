/*
 * Checks the country field after each edit against countryNames, ignoring case. Text that no name
 * starts with marks the input invalid and shows the error highlight. A prefix of some name clears
 * the highlight but stays invalid. An exact match selects that country the same way
 * CountryItemClickListener does, without calling onReady.
 */
package com.vellavio.singlecue;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Toast;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.config.ServerConfig;
import com.vellavio.singlecue.model.CountryInfo;

final class CountrySearchTextWatcher implements TextWatcher {
    private SettingsCountryActivity activity;

    CountrySearchTextWatcher(SettingsCountryActivity settingsCountryActivity) {
        this.activity = settingsCountryActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String obj = editable.toString();
        // For example, if countryNames holds "France", typing "fra" is a prefix, so the highlight
        // clears and valid becomes false. Typing "france" is an exact match, so the drop-down
        // closes and selectedPosition becomes that entry's index.
        if (Utils.containsPrefixIgnoreCase(this.activity.countryNames, obj)) {
            SettingsCountryActivity.clearErrorHighlight(this.activity);
            if (Utils.arrayContainsIgnoreCase(this.activity.countryNames, obj)) {
                this.activity.valid = true;
                this.activity.countryInput.dismissDropDown();
                this.activity.selectedPosition = Utils.indexOfIgnoreCase(this.activity.countryNames, obj);
                Integer frequency = Integer.valueOf(this.activity.electricityFrequencies[this.activity.selectedPosition]);
                // Unknown or dual-frequency countries default to 60 Hz
                if (frequency.intValue() == -1 || frequency.intValue() == 5060) {
                    frequency = 60;
                }
                String countryValue = this.activity.countryValues[this.activity.selectedPosition];
                // The CountryInfo name is the typed text, so "france" is stored lower-case rather
                // than spelled as in the array.
                this.activity.countryInfo = new CountryInfo(countryValue, obj, frequency.intValue());
                if (ServerConfig.getEnvironment(this.activity) != 0) {
                    Toast.makeText(this.activity, obj + " " + frequency + "Hz", 1).show();
                }
                this.activity.invalidateOptionsMenu();
            } else {
                this.activity.valid = false;
            }
        } else {
            this.activity.valid = false;
            this.activity.invalidateOptionsMenu();
            SettingsCountryActivity.showErrorHighlight(this.activity);
        }
        // Runs on every path so the menu always reflects the final valid flag.
        this.activity.invalidateOptionsMenu();
        Log.e("TAG", "afterTextChanged: " + editable.toString());
    }
}
