/*
 * Shows the current country and either asks the user to confirm it during setup or offers to
 * change it from the settings menu, choosing by the "FROM_MENU" extra. Rejecting or changing it
 * opens SettingsCountryActivity with the same flag and the current country as JSON. From the menu,
 * that launch waits for a result, and a RESULT_OK reply makes this screen reload the stored
 * country and redraw its text. Confirming stores the country and moves on to the first unfinished
 * setup step.
 */
package com.vellavio.singlecue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.AppPreferences;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.model.Country;
import com.vellavio.singlecue.model.CountryInfo;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SingleCue;

public class SettingsCountryDisplayActivity extends MqttActivity implements View.OnClickListener {
    private LinearLayout buttonsLayout;
    private Button noButton;
    private Button yesButton;
    private Button changeCountryButton;
    private TextView countryText;

    /**
     * Taken from the COUNTRY_INFO extra or the stored country; onReady reads its name, so it must
     * be set before onReady runs.
     */
    private CountryInfo countryInfo;

    private boolean fromMenu;

    /**
     * Inserts the country name into the formatted sentence resource; runs once from onCreate and
     * again after each OK result from the picker.
     */
    private void onReady() {
        countryText.setText(String.format(getString(R.string.country_display_text_1), countryInfo.getName()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any OK result triggers a reload, and the country is
        // read back from storage rather than from the returned intent.
        if (resultCode == Activity.RESULT_OK) {
            countryInfo = Country.getCountryInfoOverAll(this);
            onReady();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_country_display);

        Resources res = getResources();
        String[] names = res.getStringArray(R.array.country_list_entries);
        String[] values = res.getStringArray(R.array.country_list_entry_values);

        Intent intent = getIntent();
        fromMenu = intent.getBooleanExtra("FROM_MENU", false);

        SingleCue configuredCue = Model.getInstance(this).getCurrentConfiguredSingleCue();

        Utils.applyFontRecursive(this, this.findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(this, this.findViewById(R.id.title_tv), Utils.boldFont);

        countryText = (TextView) findViewById(R.id.text_tv);

        buttonsLayout = (LinearLayout) findViewById(R.id.buttons_layout_ll);
        changeCountryButton = (Button) findViewById(R.id.change_country_btn);
        noButton = (Button) findViewById(R.id.no_btn);
        yesButton = (Button) findViewById(R.id.yes_btn);

        changeCountryButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);

        String countryInfoJson = intent.getStringExtra("COUNTRY_INFO");
        if (countryInfoJson != null) {
            countryInfo = CountryInfo.fromJson(countryInfoJson);
        }
        else {
            countryInfo = Country.getCountryInfoOverAll(this);
        }

        onReady();

        // From the menu only the change button shows; during setup the yes/no pair shows instead.
        if (fromMenu) {
            changeCountryButton.setVisibility(View.VISIBLE);
            buttonsLayout.setVisibility(View.INVISIBLE);
        }
        else {
            changeCountryButton.setVisibility(View.INVISIBLE);
            buttonsLayout.setVisibility(View.VISIBLE);
        }

        Utils.setupToolbar(this, getString(R.string.title_bar_locale));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Outside the menu flow no menu is inflated, and the yes/no buttons drive navigation.
        if (fromMenu){
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.settings, menu);
            MenuItem doneItem = menu.findItem(R.id.action_done);
            doneItem.setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // Handle item selection
        switch (item.getItemId()) {
            // Up and Done share one branch: both just close the screen.
            case android.R.id.home:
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

    @Override
    public void onClick(View v) {
        // No and change-country both open the same picker; only the menu flow uses request code 1,
        // so that onActivityResult can refresh this screen.
        if ((v == noButton) || (v == changeCountryButton)) {
            Intent intent = new Intent(this, SettingsCountryActivity.class);
            intent.putExtra("FROM_MENU", fromMenu);
            intent.putExtra("COUNTRY_INFO", countryInfo.toString());
            if (fromMenu) {
                this.startActivityForResult(intent, 1);
            }
            else {
                this.startActivity(intent);
            }
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }
        else if (v == yesButton) {
            // Routes the same way as the picker's Next action: terms first, then sign-up if no
            // email is stored, otherwise placing the unit.
            Country.setCountryInfoOverAll(this, countryInfo);

            Intent intent;
            AppPreferences appPreferences = new AppPreferences(this);
            if (!TermsActivity.hasAgreedToTerms(this)) {
                intent = new Intent(this, TermsActivity.class);
            }
            else if (!appPreferences.hasEmail()) {
                intent = new Intent(SettingsCountryDisplayActivity.this, SignUpActivity.class);
            }
            else {
                intent = new Intent(this, PositionSCActivity.class);
            }
            startActivity(intent);
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }
    }
}
