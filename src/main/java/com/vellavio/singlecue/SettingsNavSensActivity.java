/*
 * Edits the menu sensitivity level of the unit being configured, a value of 0, 1 or 2 shown as
 * three toggle buttons labelled low, mid and high. onCreate marks the active unit as the one to
 * configure and loads it, then checks the button for its level and highlights that label; it
 * closes at once if no unit is available. The level changes only when Done is pressed: the checked
 * button is turned into a number, and the model is updated and saved only when the unit's setter
 * returns true. Up leaves without saving.
 */
package com.vellavio.singlecue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.components.ToggleImageButton;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SingleCue;

public class SettingsNavSensActivity extends AppCompatActivity {
    /**
     * Toggles for levels 0, 1 and 2; each has its own listener object that receives this activity.
     */
    ToggleImageButton lowButton;
    ToggleImageButton midButton;
    ToggleImageButton highButton;
    private TextView lowText;
    private TextView midText;
    private TextView highText;

    private SingleCue configuredCue;

    /**
     * Paints the label for the given mode white and the other two gray; for example, mode 1 turns
     * mid white and low and high gray. A mode outside 0 to 2 leaves all colors as they were.
     */
    final void updateSensitivityLabels(int mode) {
        if (mode == 0) {
            lowText.setTextColor(getResources().getColor(R.color.white));
            highText.setTextColor(getResources().getColor(R.color.gray));
            midText.setTextColor(getResources().getColor(R.color.gray));
        }
        else if (mode == 1) {
            lowText.setTextColor(getResources().getColor(R.color.gray));
            highText.setTextColor(getResources().getColor(R.color.gray));
            midText.setTextColor(getResources().getColor(R.color.white));
        }
        else if (mode == 2) {
            lowText.setTextColor(getResources().getColor(R.color.gray));
            highText.setTextColor(getResources().getColor(R.color.white));
            midText.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_nav_sens);

        Intent intent = getIntent();
        boolean fromMenu = intent.getBooleanExtra("FROM_MENU", false);

        // This screen makes the call itself rather than relying on the caller, as the sound screen
        // also does.
        Model.getInstance(this).setActiveSCToBeConfigured();

        configuredCue = Model.getInstance(this).getCurrentConfiguredSingleCue();
        // With no unit to configure, the screen finishes without setting up any view field.
        if (configuredCue == null) {
            finish();
        }
        else {
            Utils.applyFontRecursive(this, this.findViewById(R.id.main_layout), Utils.defaultFont);
            Utils.applyFontRecursive(this, this.findViewById(R.id.title_tv), Utils.boldFont);
            Utils.applyFontRecursive(this, this.findViewById(R.id.text1_tv), Utils.boldFont);

            Utils.setupToolbar(this, getString(R.string.title_bar_nav_sens));

            lowButton = (ToggleImageButton) findViewById(R.id.low_tib);
            midButton = (ToggleImageButton) findViewById(R.id.mid_tib);
            highButton = (ToggleImageButton) findViewById(R.id.high_tib);

            lowText = (TextView) findViewById(R.id.low_tv);
            midText = (TextView) findViewById(R.id.mid_tv);
            highText = (TextView) findViewById(R.id.high_tv);

            lowButton.setOnCheckedChangeListener(new NavSensMode0Listener(this));
            highButton.setOnCheckedChangeListener(new NavSensMode2Listener(this));
            midButton.setOnCheckedChangeListener(new NavSensMode1Listener(this));

            // A stored level from 0 to 2 checks exactly one toggle; any other value checks none
            // and leaves the label colors unchanged.
            int value = configuredCue.getMenuSensitivityLevel();
            lowButton.setCheckedNoUpdate(value == 0);
            midButton.setCheckedNoUpdate(value == 1);
            highButton.setCheckedNoUpdate(value == 2);

            View progBar = findViewById(R.id.prog_bar);

            updateSensitivityLabels(value);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.settings, menu);
        MenuItem doneItem = menu.findItem(R.id.action_done);
        doneItem.setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                break;
            case R.id.action_done:
                // Low takes priority, then mid; if neither is checked, the level becomes 2 even
                // when high is unchecked too.
                int mode = 0;
                if (lowButton.isChecked()) {
                    mode = 0;
                }
                else if (midButton.isChecked()) {
                    mode = 1;
                }
                else {
                    mode = 2;
                }
                // Save the user's preference.
                if (configuredCue.setMenuSensitivityLevel(mode)) {
                    // Writes the unit back to the list and to shared preferences only when the
                    // setter returns true.
                    Model.getInstance(this).updateCurrentConfiguredSingleCueToList(this, true);
                    Model.getInstance(this).saveToSharePreferences(this);
                }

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
