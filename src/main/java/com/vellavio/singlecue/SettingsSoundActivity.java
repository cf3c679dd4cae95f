/*
 * Edits whether sound is on for the unit being configured, using an on toggle and an off toggle
 * with matching labels. onCreate marks the active unit as the one to configure and loads it, then
 * checks the toggle for its current state and highlights the matching label; it closes at once if
 * no unit is found. On Done the on toggle alone decides the new state. The model is saved and a
 * post-setup event is sent only when the unit's setter returns true, while the tracked event is
 * recorded on every Done. Up leaves without saving.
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
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.components.ToggleImageButton;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SingleCue;

import java.util.HashMap;
import java.util.Map;

public class SettingsSoundActivity extends AppCompatActivity {
    /**
     * Set only on Done, from the on toggle.
     */
    private boolean soundOn;
    private SingleCue configuredCue;
    ToggleImageButton onButton;
    ToggleImageButton offButton;
    private TextView onText;
    private TextView offText;

    /**
     * The active choice gets the white label and the other gets gray; true means on.
     */
    final void updateSoundLabels(boolean isOn) {

        if (isOn) {
            onText.setTextColor(getResources().getColor(R.color.white));
            offText.setTextColor(getResources().getColor(R.color.gray));
        }
        else {
            onText.setTextColor(getResources().getColor(R.color.gray));
            offText.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_sound_new);

        Intent intent = getIntent();
        boolean fromMenu = intent.getBooleanExtra("FROM_MENU", false);

        Model.getInstance(this).setActiveSCToBeConfigured();

        configuredCue = Model.getInstance(this).getCurrentConfiguredSingleCue();
        if (configuredCue == null) {
            finish();
        }
        else {
            Utils.applyFontRecursive(this, this.findViewById(R.id.main_layout), Utils.defaultFont);
            Utils.applyFontRecursive(this, this.findViewById(R.id.title_tv), Utils.boldFont);
            Utils.applyFontRecursive(this, this.findViewById(R.id.text1_tv), Utils.boldFont);

            Utils.setupToolbar(this, getString(R.string.title_bar_sound));

            View progBar = findViewById(R.id.prog_bar);

            onButton = (ToggleImageButton) findViewById(R.id.on_tib);
            offButton = (ToggleImageButton) findViewById(R.id.off_tib);

            onText = (TextView) findViewById(R.id.left_tv);
            offText = (TextView) findViewById(R.id.right_tv);

            onButton.setOnCheckedChangeListener(new SoundOnToggleListener(this));
            offButton.setOnCheckedChangeListener(new SoundOffToggleListener(this));

            // The two toggles start as opposites, both taken from the unit's current sound state.
            onButton.setCheckedNoUpdate(configuredCue.isSoundOn());
            offButton.setCheckedNoUpdate(!configuredCue.isSoundOn());

            updateSoundLabels(configuredCue.isSoundOn());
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
                // Only the on toggle is read, so if both toggles end up unchecked, the sound is
                // saved as off.
                soundOn = onButton.isChecked();

                // Save the user's preference.
                if (configuredCue.setSoundOn(soundOn)) {
                    // Saving and the post-setup event both happen only when setSoundOn returns
                    // true.
                    Model.getInstance(this).updateCurrentConfiguredSingleCueToList(this, true);
                    Model.getInstance(this).saveToSharePreferences(this);

                    SCAnalytics.getInstance(this).sendEvent(this, "post_setup", "unit_change_sound", soundOn ? "sound_on" : "sound_off");
                }

                // This tracked event is sent on every Done, whether or not the setting was saved.
                Map<String, Object> event = new HashMap<String, Object>();
                event.put("action", soundOn ? "sound_on" : "sound_off");
                SCAnalytics.getInstance(this).trackEvent("unit_change_sound", event);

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
