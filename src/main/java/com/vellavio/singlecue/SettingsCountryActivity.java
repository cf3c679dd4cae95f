/*
 * Lets the user pick a country from an auto-complete list of country names loaded from resources.
 * The starting country comes from the "COUNTRY_INFO" extra or, failing that, from the country
 * stored for the app overall. The "FROM_MENU" extra chooses between two flows: from the settings
 * menu, Done starts a send task and sets a result for the caller; during setup, Next stores the
 * country and moves on to the terms, sign-up or placement screen. Whether either action is visible
 * depends on the valid flag at the time the menu is built.
 */
package com.vellavio.singlecue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.vellavio.singlecue.Utils.AppPreferences;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.model.Country;
import com.vellavio.singlecue.model.CountryInfo;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SingleCue;

public class SettingsCountryActivity extends MqttActivity {
    AutoCompleteTextView countryInput;
    ProgressBar progressBar;
    LinearLayout errorIndicator;
    boolean fromMenu;
    /**
     * Loaded in onCreate; only countryNames feeds the drop-down adapter.
     */
    String[] countryNames;
    String[] countryValues;
    String[] electricityFrequencies;
    int selectedPosition;
    CountryInfo countryInfo;
    SingleCue configuredCue;
    /**
     * Starts false as a Java field default, and onCreate never sets it true, so the Next or Done
     * item stays hidden until other code sets it and the menu is rebuilt.
     */
    boolean valid;
    /**
     * The country shown when the screen opened, or null if there was none.
     */
    CountryInfo originalCountryInfo;

    // Clears the error highlight of the country input.
    static void clearErrorHighlight(SettingsCountryActivity activity) {
        activity.errorIndicator.setBackgroundColor(activity.getResources().getColor(R.color.white));
    }

    // Refreshes the menu and highlights the country input as invalid.
    static void showErrorHighlight(SettingsCountryActivity activity) {
        // Rebuilds the menu first so that the Next or Done item reflects the current valid flag,
        // then turns the indicator red.
        activity.invalidateOptionsMenu();
        activity.errorIndicator.setBackgroundColor(activity.getResources().getColor(R.color.red));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_country);

        Intent intent = getIntent();
        fromMenu = intent.getBooleanExtra("FROM_MENU", false);

        // The extra is written with CountryInfo.toString by the display screen and parsed here
        // with fromJson, so those two formats must stay compatible.
        String countryInfoJson = intent.getStringExtra("COUNTRY_INFO");
        if (countryInfoJson != null) {
            countryInfo = CountryInfo.fromJson(countryInfoJson);
        }

        // Falls back to the active unit when no unit is marked as being configured.
        configuredCue = Model.getInstance(this).getCurrentConfiguredSingleCue();
        if (configuredCue == null) {
            configuredCue = Model.getInstance(this).getCurrentActiveSingleCue();
        }

        Utils.applyFontRecursive(this, this.findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(this, this.findViewById(R.id.title_tv), Utils.boldFont);
        Utils.applyFontRecursive(this, this.findViewById(R.id.text_tv), Utils.boldFont);

        Utils.setupToolbar(this, getString(R.string.title_bar_locale));

        progressBar = (ProgressBar) findViewById(R.id.prog_bar);
        progressBar.setVisibility(View.INVISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.single_cue_prog_bar), PorterDuff.Mode.SRC_IN);

        countryInput = (AutoCompleteTextView) findViewById(R.id.select_country_auto_complete_input_ac);
        errorIndicator = (LinearLayout) findViewById(R.id.select_country_error_indicator_ll);

        countryNames = getResources().getStringArray(R.array.country_list_entries);
        countryValues = getResources().getStringArray(R.array.country_list_entry_values);
        electricityFrequencies = getResources().getStringArray(R.array.country_electricity_freq);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, countryNames);

        // A threshold of 1 shows suggestions after the first typed character.
        countryInput.setThreshold(1);
        countryInput.setAdapter(adapter);

        // Item clicks, touches and text edits are each handled by a separate helper object, and
        // each one that is given an argument receives this activity.
        countryInput.setOnItemClickListener(new CountryItemClickListener(this));

        countryInput.setOnTouchListener(new ClearTextOnTouchListener());

        countryInput.addTextChangedListener(new CountrySearchTextWatcher(this));

        // With no extra, the country stored for the app overall is used; if that is also absent,
        // the input starts empty.
        if (countryInfo == null) {
            countryInfo = Country.getCountryInfoOverAll(this);
        }

        if (countryInfo != null) {
            originalCountryInfo = countryInfo;
            countryInput.setText(countryInfo.getName());
            // Setting text on an auto-complete field can open its suggestion list, so the list is
            // dismissed straight away; a runnable that receives this activity runs 200 ms later.
            countryInput.dismissDropDown();
            countryInput.postDelayed(new SelectEndRunnable(this), 200);
        }
        else {
            countryInput.setText("");
            originalCountryInfo = null;
            valid = false;
            this.invalidateOptionsMenu();
        }

        // Hides the soft keyboard so the screen opens without it, even if the input holds focus.
        onReady();
    }

    // Hides the soft keyboard.
    final void onReady() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(countryInput.getWindowToken(), 0);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu flow uses the Done item and setup uses the Next item; each is visible only
        // while valid is true.
        if (fromMenu) {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.settings, menu);
            MenuItem doneItem = menu.findItem(R.id.action_done);
            doneItem.setVisible(valid);
        }
        else {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.next_only, menu);
            MenuItem doneItem = menu.findItem(R.id.action_next);
            doneItem.setVisible(valid);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onReady();
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                break;
            case R.id.action_next:
                // Stores the chosen country before routing, then picks the first unmet step:
                // terms, then sign-up if no email is stored, then placing the unit. This screen is
                // not finished, so it stays on the back stack.
                Country.setCountryInfoOverAll(this, countryInfo);

                // Move to the next screen.
                AppPreferences appPreferences = new AppPreferences(this);

                Intent intent;
                if (!TermsActivity.hasAgreedToTerms(this)) {
                    intent = new Intent(SettingsCountryActivity.this, TermsActivity.class);
                }
                else if (!appPreferences.hasEmail()) {
                    intent = new Intent(this, SignUpActivity.class);
                }
                else {
                    intent = new Intent(SettingsCountryActivity.this, PositionSCActivity.class);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;
            case R.id.action_done:
                onReady();

                // Save the values
                SendCountryTask task = new SendCountryTask(this, (byte) 0);
                // The task receives this activity and a zero byte.
                task.execute();

                Intent intentDone = new Intent();
                // Returns the country in the same toString form the caller sent in; RESULT_OK is
                // what makes the display screen reload its country.
                intentDone.putExtra("COUNTRY_INFO", countryInfo.toString());
                setResult(Activity.RESULT_OK, intentDone);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
