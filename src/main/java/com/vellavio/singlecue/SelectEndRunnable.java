/*
 * Moves the cursor in the country field to the end of its text, then marks the selection valid and
 * refreshes the options menu.
 */
package com.vellavio.singlecue;

final class SelectEndRunnable implements Runnable {
    private SettingsCountryActivity activity;

    SelectEndRunnable(SettingsCountryActivity settingsCountryActivity) {
        this.activity = settingsCountryActivity;
    }

    @Override
    public final void run() {
        this.activity.countryInput.setSelection(this.activity.countryInput.getText().length());
        this.activity.valid = true;
        this.activity.invalidateOptionsMenu();
    }
}
