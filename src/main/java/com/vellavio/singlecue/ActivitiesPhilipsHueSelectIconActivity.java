/*
 * Lets the user pick one of eight Hue scene icons and returns the pick to the calling activity as
 * a result. onCreate reads the scene name for the prompt and a bitmask of icons already taken, and
 * disables those buttons. Any toggle change makes the tapped button the only checked one and at
 * once calls saveSelectedIcon. saveSelectedIcon encodes the checked button three ways, as a bit
 * value, a file name and a drawable id, then sets RESULT_OK and finishes.
 */
package com.vellavio.singlecue;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.components.OnToggleChangeListener;
import com.vellavio.singlecue.components.ToggleImageButton;

public class ActivitiesPhilipsHueSelectIconActivity extends AppCompatActivity implements OnToggleChangeListener
{
    /**
     * Button n stands for bit value 2 to the power n, from 2 for icon1 to 256 for icon8. The same
     * numbering is used both when disabling taken icons and when building the result.
     */
    private ToggleImageButton icon1Button;
    private ToggleImageButton icon2Button;
    private ToggleImageButton icon3Button;
    private ToggleImageButton icon4Button;
    private ToggleImageButton icon5Button;
    private ToggleImageButton icon6Button;
    private ToggleImageButton icon7Button;
    private ToggleImageButton icon8Button;

    private void saveSelectedIcon()
    {
        // Each extra is taken from the first checked button in order icon1 to icon8. With none
        // checked, the result is 0, an empty name and resource id 0, and it is still sent with
        // RESULT_OK.
        Intent resultIntent = new Intent();

        // Example: with icon3 checked, ICON_BIT_NUM is 8, ICON_RESOURCE_NAME is light_reading.png
        // and ICON_RESOURCE_ID is light_03_regular.
        resultIntent.putExtra("ICON_BIT_NUM"
                , (icon1Button.isChecked() ? 2 :
                        (icon2Button.isChecked() ? 4 :
                                (icon3Button.isChecked() ? 8 :
                                        (icon4Button.isChecked() ? 16 :
                                                (icon5Button.isChecked() ? 32 :
                                                        (icon6Button.isChecked() ? 64 :
                                                                (icon7Button.isChecked() ? 128 :
                                                                        (icon8Button.isChecked() ? 256 :
                                                                                0
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                )
        );

        resultIntent.putExtra("ICON_RESOURCE_NAME"
                , (icon1Button.isChecked() ? "light_concentrate.png" :
                        (icon2Button.isChecked() ? "light_energize.png" :
                                (icon3Button.isChecked() ? "light_reading.png" :
                                        (icon4Button.isChecked() ? "light_relax.png" :
                                                (icon5Button.isChecked() ? "light_moon.png" :
                                                        (icon6Button.isChecked() ? "light_sun.png" :
                                                                (icon7Button.isChecked() ? "light_overhead.png" :
                                                                        (icon8Button.isChecked() ? "light_tv.png" :
                                                                                ""
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                )
        );

        resultIntent.putExtra("ICON_RESOURCE_ID"
                , (icon1Button.isChecked() ? R.drawable.light_01_regular :
                        (icon2Button.isChecked() ? R.drawable.light_02_regular :
                                (icon3Button.isChecked() ? R.drawable.light_03_regular :
                                        (icon4Button.isChecked() ? R.drawable.light_04_regular :
                                                (icon5Button.isChecked() ? R.drawable.light_05_regular :
                                                        (icon6Button.isChecked() ? R.drawable.light_06_regular :
                                                                (icon7Button.isChecked() ? R.drawable.light_07_regular :
                                                                        (icon8Button.isChecked() ? R.drawable.light_08_regular :
                                                                                0
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                )
        );

        // A caller that started this screen for a result gets these extras in its
        // onActivityResult; finish closes the picker right after.
        setResult(RESULT_OK, resultIntent);

        finish();
    }

    /// OnToggleChangeListener

    @Override
    public final void onToggleChanged(final ToggleImageButton toggle, final boolean isOn)
    {
        // isOn is ignored. Every change, including one that would turn a button off, clears all
        // eight through setCheckedNoUpdate and then checks the tapped one, so exactly one button
        // ends up checked.
        icon1Button.setCheckedNoUpdate(false);
        icon2Button.setCheckedNoUpdate(false);
        icon3Button.setCheckedNoUpdate(false);
        icon4Button.setCheckedNoUpdate(false);
        icon5Button.setCheckedNoUpdate(false);
        icon6Button.setCheckedNoUpdate(false);
        icon7Button.setCheckedNoUpdate(false);
        icon8Button.setCheckedNoUpdate(false);

        toggle.setCheckedNoUpdate(true);

        // Picking is the whole interaction: the result goes back at once, with no confirm step.
        saveSelectedIcon();
    }

    /// ACTIVITY LIFECYCLE METHODS

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_philips_hue_select_icon);

        final String sceneName = getIntent().getStringExtra("SCENE_NAME");
        // Defaults to 0 when the extra is absent, which leaves all eight icons enabled.
        final int selectedIcons = getIntent().getIntExtra("SELECTED_ICONS", 0);

        Utils.applyFontRecursive(this, findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(this, findViewById(R.id.title_tv), Utils.boldFont);
        Utils.setupToolbar(this, getString(R.string.main_menu_add_act));

        ((TextView)findViewById(R.id.text1_tv)).setText(String.format(getString(R.string.ph_choose_icon), sceneName));

        icon1Button = (ToggleImageButton)findViewById(R.id.icon1);
        icon2Button = (ToggleImageButton)findViewById(R.id.icon2);
        icon3Button = (ToggleImageButton)findViewById(R.id.icon3);
        icon4Button = (ToggleImageButton)findViewById(R.id.icon4);
        icon5Button = (ToggleImageButton)findViewById(R.id.icon5);
        icon6Button = (ToggleImageButton)findViewById(R.id.icon6);
        icon7Button = (ToggleImageButton)findViewById(R.id.icon7);
        icon8Button = (ToggleImageButton)findViewById(R.id.icon8);

        icon1Button.setOnCheckedChangeListener(this);
        icon2Button.setOnCheckedChangeListener(this);
        icon3Button.setOnCheckedChangeListener(this);
        icon4Button.setOnCheckedChangeListener(this);
        icon5Button.setOnCheckedChangeListener(this);
        icon6Button.setOnCheckedChangeListener(this);
        icon7Button.setOnCheckedChangeListener(this);
        icon8Button.setOnCheckedChangeListener(this);

        // icons already used by other scenes cannot be picked again
        icon1Button.setEnabled((2 != (selectedIcons & 2)));
        // Example: SELECTED_ICONS of 20 has bits 4 and 16 set, so icon2 and icon4 are disabled and
        // the rest stay enabled. Bit 1 is not tied to any button.
        icon2Button.setEnabled((4 != (selectedIcons & 4)));
        icon3Button.setEnabled((8 != (selectedIcons & 8)));
        icon4Button.setEnabled((16 != (selectedIcons & 0x10)));
        icon5Button.setEnabled((32 != (selectedIcons & 0x20)));
        icon6Button.setEnabled((64 != (selectedIcons & 0x40)));
        icon7Button.setEnabled((128 != (selectedIcons & 0x80)));
        icon8Button.setEnabled((256 != (selectedIcons & 0x100)));
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState)
    {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.singlecue, menu);

        // Next is hidden, so picking an icon is how the screen ends, although
        // onOptionsItemSelected still maps action_next to saveSelectedIcon.
        menu.findItem(R.id.action_next).setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        boolean retValue = true;

        switch (id)
        {
            case R.id.action_next:
                // Returns whichever button is checked, or the empty result when none is.
                saveSelectedIcon();
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }

        return retValue;
    }
}
