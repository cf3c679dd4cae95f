/*
 * Lets the user type the name of a network that was not in the scanned list. Next hides the
 * keyboard and passes the typed text as the WIFI_SSID extra to SingleCueWFPasswordActivity. Up
 * navigates back to the parent screen with a right-slide transition.
 */
package com.vellavio.singlecue;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.components.SCEditTextUnderLine;

public class SingleCueWFOtherNetActivity extends AppCompatActivity {
    private SCEditTextUnderLine networkNameEditText;
    private ProgressBar progressBar;
    /**
     * Only set when Next is pressed; holds the text as typed at that moment.
     */
    private String ssid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_cue_wf_other_net);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Utils.applyFontRecursive(this, findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(this, findViewById(R.id.title_tv), Utils.titleFont);

        Utils.setupToolbar(this, getString(R.string.title_bar_wifi));

        progressBar = (ProgressBar) findViewById(R.id.prog_bar);
        progressBar.setVisibility(View.INVISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.single_cue_prog_bar), PorterDuff.Mode.SRC_IN);

        networkNameEditText = (SCEditTextUnderLine) findViewById(R.id.scwf_network_name_etul);
        networkNameEditText.setHint(getString(R.string.network_name_hint));
        // Passes a 32-character limit to the name field.
        networkNameEditText.setMaxLength(32);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.singlecue, menu);
        MenuItem menuItem = menu.findItem(R.id.action_next);
        // The shared singlecue menu is inflated, and only its Next item is made visible here.
        menuItem.setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean returnVal = true;
        switch (id) {
            case R.id.action_next:
                Utils.hideKeyboard(this, networkNameEditText);
                // The text is used as typed, with no trimming or empty check, so an empty name is
                // forwarded too.
                ssid = networkNameEditText.getText().toString();
                Intent intent = new Intent(this, SingleCueWFPasswordActivity.class);
                // SingleCueWFPasswordActivity reads this same WIFI_SSID key for the network name
                // it shows.
                intent.putExtra("WIFI_SSID", ssid);
                startActivity(intent);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;
            case android.R.id.home:
                // navigateUpFromSameTask finishes this activity and returns to the declared parent
                // activity.
                android.support.v4.app.NavUtils.navigateUpFromSameTask(this);
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                break;
            default:
                // Unhandled items fall through to the default handling, and its result is
                // returned.
                returnVal = super.onOptionsItemSelected(item);
                break;
        }
        return returnVal;
    }
}
